/*
 * Binds the fragment_playlist layout, whose root is a SmartRefreshLayout, to a holder exposing the
 * inner RecyclerView rv and the refresh layout srl. Inflation goes through either inflate overload
 * and ends in bind. bind looks up only rv by id, while srl is the root itself, so rootView and srl
 * always refer to the same object. A missing rv raises a NullPointerException that names the
 * missing resource.
 */
package com.ralverel.dsxmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralverel.dsxmusic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPlaylistBinding implements ViewBinding {

    // Decodes a string whose character pairs are looked up in an alphabet and XOR-chained with the given key.
    public static String stringDecrypt(String input, int key) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index ++) {
                bytes[index] = ((byte) ((("".indexOf(chars[index * 2]) << 4) | "".indexOf(chars[index * 2 + 1]))));
            }

            byte mask = (byte) (key ^ 47);
            byte current = (byte) (bytes[0] ^ 6);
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
    private final SmartRefreshLayout rootView;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SmartRefreshLayout srl;

    private FragmentPlaylistBinding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srl) {
        this.rootView = rootView;
        this.rv = rv;
        this.srl = srl;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false so that bind receives the layout root; attaching, if
        // asked for, happens through addView just after.
        View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlaylistBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv;
            // rv is the only child searched by id; the search covers all descendants of the root,
            // not just its direct children.
            RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
            if (rv == null) {
                break missingId;
            }

            // srl is not looked up, because the layout's root view is the SmartRefreshLayout; the
            // cast throws ClassCastException if the root is some other type.
            SmartRefreshLayout srl = (SmartRefreshLayout) rootView;

            return new FragmentPlaylistBinding((SmartRefreshLayout) rootView, rv, srl);
        }
        // Reached only when rv was not found, so id is R.id.rv and the name appended is its full
        // resource name, for example com.ralverel.dsxmusic:id/rv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(stringDecrypt("", 33).concat(missingId));
    }
}
