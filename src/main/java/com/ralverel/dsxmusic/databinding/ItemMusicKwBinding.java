/*
 * Binds the item_music_kw layout. The root is a MaterialCardView holding two text views (content,
 * name), an ImageView with its own card (icon, iconCard) and a MaterialButton (more). Callers
 * either call inflate, which inflates the layout and hands its root to bind, or call bind on a
 * view they already inflated. bind looks up each child by id and throws if any is absent, so every
 * public field of a built instance refers to a real view.
 */
package com.ralverel.dsxmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ralverel.dsxmusic.R;

public final class ItemMusicKwBinding implements ViewBinding {

    // Decodes a string whose character pairs are looked up in an alphabet and XOR-chained with the given key.
    public static String stringDecrypt(String input, int key) {
        try {
            // Two input characters make one output byte, the first giving the high four bits and
            // the second the low four; the length is rounded down, so an odd trailing character is
            // dropped.
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index ++) {
                bytes[index] = ((byte) ((("".indexOf(chars[index * 2]) << 4) | "".indexOf(chars[index * 2 + 1]))));
            }

            // The key is folded with a constant before use; bind passes 99, which gives a mask of
            // 99 ^ 18 = 113.
            byte mask = (byte) (key ^ 18);
            // Only the first byte is unmasked with its own constant. Each later byte is XORed with
            // the byte decoded just before it and with the mask, so decoding must run strictly
            // front to back.
            byte current = (byte) (bytes[0] ^ 67);
            bytes[0] = current;
            for (int index = 1; index < length; index ++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            // Any exception is printed and swallowed, and control falls through to return an empty
            // string instead of propagating.
            e.printStackTrace();
        }
        return "";
    }

    

    /**
     * Returned by getRoot; bind casts the given view to MaterialCardView only after all lookups
     * succeed, so a root of another type fails with ClassCastException.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialCardView iconCard;

    @NonNull
    public final MaterialButton more;

    @NonNull
    public final AppCompatTextView name;

    private ItemMusicKwBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatTextView content, @NonNull ImageView icon, @NonNull MaterialCardView iconCard, @NonNull MaterialButton more, @NonNull AppCompatTextView name) {
        this.rootView = rootView;
        this.content = content;
        this.icon = icon;
        this.iconCard = iconCard;
        this.more = more;
        this.name = name;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMusicKwBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMusicKwBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always deferred to addView below, because inflating with attach set would
        // return the parent rather than the layout root that bind needs; attachToParent true with
        // a null parent throws at addView.
        View root = inflater.inflate(R.layout.item_music_kw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMusicKwBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first records its id, then breaks out of this labelled block on null, so
        // after the block id holds the first missing child in the order content, icon, icon_card,
        // more, name.
        missingId: {
            id = R.id.content;
            AppCompatTextView content = ViewBindings.findChildViewById(rootView, R.id.content);
            if (content == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
            if (icon == null) {
                break missingId;
            }

            id = R.id.icon_card;
            MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, R.id.icon_card);
            if (iconCard == null) {
                break missingId;
            }

            id = R.id.more;
            MaterialButton more = ViewBindings.findChildViewById(rootView, R.id.more);
            if (more == null) {
                break missingId;
            }

            id = R.id.name;
            AppCompatTextView name = ViewBindings.findChildViewById(rootView, R.id.name);
            if (name == null) {
                break missingId;
            }

            // Reached only when all five lookups returned a view.
            return new ItemMusicKwBinding((MaterialCardView) rootView, content, icon, iconCard, more, name);
        }
        // Converts the missing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is a prefix decoded with key 99 followed by the missing resource name.
        throw new NullPointerException(stringDecrypt("", 99).concat(missingId));
    }
}
