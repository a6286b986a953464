/*
 * Binds the fragment_sheet layout, whose root is a FrameLayout with no children exposed by id, so
 * the binding holds only the root. Both inflate overloads end in bind, which checks the root for
 * null and casts it, without any lookup by id.
 */
package com.ralverel.dsxmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralverel.dsxmusic.R;

public final class FragmentSheetBinding implements ViewBinding {

    // Decodes a string whose character pairs are looked up in an alphabet and XOR-chained with the given key.
    public static String stringDecrypt(String input, int key) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index ++) {
                bytes[index] = ((byte) ((("".indexOf(chars[index * 2]) << 4) | "".indexOf(chars[index * 2 + 1]))));
            }

            byte mask = (byte) (key ^ 26);
            byte current = (byte) (bytes[0] ^ 99);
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
    private final FrameLayout rootView;

    /**
     * Only the root is stored, because this layout exposes no child views by id.
     */
    private FragmentSheetBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the FrameLayout root; when attachToParent is
        // true it is then added to parent, which must not be null.
        View root = inflater.inflate(R.layout.fragment_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSheetBinding bind(@NonNull View rootView) {
        // Casting null would not throw, so without this check a null root would be stored and
        // break the non-null contract of getRoot; the check rejects it early with a
        // NullPointerException.
        if (rootView == null) {
            throw new NullPointerException(stringDecrypt("", 70));
        }
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new FragmentSheetBinding((FrameLayout) rootView);
    }
}
