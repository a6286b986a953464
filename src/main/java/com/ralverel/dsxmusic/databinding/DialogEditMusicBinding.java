/*
 * Holds the views of the dialog_edit_music layout: a chip group and a text input with its layout,
 * under a LinearLayout root. inflate creates the layout and passes its root to bind. bind finds
 * each child by id and throws on the first one absent, naming it after a prefix that stringDecrypt
 * decodes. Because the constructor is private, an instance always has all three views.
 */
package com.ralverel.dsxmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralverel.dsxmusic.R;

public final class DialogEditMusicBinding implements ViewBinding {

    // Decodes a string whose character pairs are looked up in an alphabet and XOR-chained with the given key.
    public static String stringDecrypt(String input, int key) {
        try {
            // Two characters per byte; an odd trailing character is ignored.
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index ++) {
                // High four bits from the first character of the pair, low four from the second.
                bytes[index] = ((byte) ((("".indexOf(chars[index * 2]) << 4) | "".indexOf(chars[index * 2 + 1]))));
            }

            // With key 104 from bind, mask = 104 ^ 52 = 92.
            byte mask = (byte) (key ^ 52);
            // The first byte is unmasked by a fixed 19 and seeds the chain.
            byte current = (byte) (bytes[0] ^ 19);
            bytes[0] = current;
            for (int index = 1; index < length; index ++) {
                // Each byte folds in the previous output: with key 104, byte 1 = decoded byte 0 ^
                // raw byte 1 ^ 92.
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while decoding is printed, and an empty string is returned.
        return "";
    }

    

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChipGroup group;

    @NonNull
    public final TextInputEditText textInputEditText;

    @NonNull
    public final TextInputLayout textInputLayout;

    /**
     * Private, so only bind builds instances, after finding all three views.
     */
    private DialogEditMusicBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup group, @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.group = group;
        this.textInputEditText = textInputEditText;
        this.textInputLayout = textInputLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's XML layout params go unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then attached by hand if requested, so bind sees one root either way.
        // A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_edit_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditMusicBinding bind(@NonNull View rootView) {
        int id;
        // The id is stored before each lookup, so a break leaves the id of the first view not
        // found.
        missingId: {
            id = R.id.group;
            ChipGroup group = ViewBindings.findChildViewById(rootView, R.id.group);
            if (group == null) {
                break missingId;
            }

            id = R.id.text_input_edit_text;
            TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, R.id.text_input_edit_text);
            if (textInputEditText == null) {
                break missingId;
            }

            id = R.id.text_input_layout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, R.id.text_input_layout);
            if (textInputLayout == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogEditMusicBinding((LinearLayout) rootView, group, textInputEditText, textInputLayout);
        }
        // Resolves the missing id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The prefix is decoded with key 104, and the resource name is added after it.
        throw new NullPointerException(stringDecrypt("", 104).concat(missingId));
    }
}
