/*
 * Binds the item_hotartist layout, a LinearLayout root, to a holder exposing an AppCompatImageView
 * image and an AppCompatTextView title. Either inflate overload creates the tree and passes its
 * root to bind. bind looks up image and then title by id, and returns a binding only when both are
 * found. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing view.
 */
package com.ralverel.dsxmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralverel.dsxmusic.R;

public final class ItemHotartistBinding implements ViewBinding {

    // Decodes a string whose character pairs are looked up in an alphabet and XOR-chained with the given key.
    public static String stringDecrypt(String input, int key) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index ++) {
                bytes[index] = ((byte) ((("".indexOf(chars[index * 2]) << 4) | "".indexOf(chars[index * 2 + 1]))));
            }

            byte mask = (byte) (key ^ 5);
            byte current = (byte) (bytes[0] ^ 76);
            bytes[0] = current;
            for (int index = 1; index < length; index ++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatTextView title;

    private ItemHotartistBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView image, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHotartistBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment, so the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotartistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the returned view is the item root; if attachToParent is
        // true it is added to parent next, which must then be non-null.
        View root = inflater.inflate(R.layout.item_hotartist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHotartistBinding bind(@NonNull View rootView) {
        int id;
        // image is searched before title; when image is absent the break leaves id as R.id.image
        // and title is never looked up.
        missingId: {
            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            // Built only when both lookups succeeded; the cast throws ClassCastException if the
            // layout's root is not a LinearLayout.
            return new ItemHotartistBinding((LinearLayout) rootView, image, title);
        }
        // id always names the first child that was not found, rendered as a full name such as
        // com.ralverel.dsxmusic:id/title for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(stringDecrypt("", 84).concat(missingId));
    }
}
