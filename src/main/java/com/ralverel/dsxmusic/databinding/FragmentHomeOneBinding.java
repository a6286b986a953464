/*
 * Binds the fragment_home_one layout, rooted in a NestedScrollView, to a holder with typed
 * references to two RecyclerViews (artistList and list), a MaterialButton newGo and a third
 * RecyclerView newRv. Both inflate overloads funnel into bind, which resolves each child by id in
 * a fixed order and builds the binding only when all four are found. A missing child stops the
 * lookup at once and raises a NullPointerException naming that child's resource, so a constructed
 * binding always has every field set.
 */
package com.ralverel.dsxmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ralverel.dsxmusic.R;

public final class FragmentHomeOneBinding implements ViewBinding {

    // Decodes a string whose character pairs are looked up in an alphabet and XOR-chained with the given key.
    public static String stringDecrypt(String input, int key) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index ++) {
                bytes[index] = ((byte) ((("".indexOf(chars[index * 2]) << 4) | "".indexOf(chars[index * 2 + 1]))));
            }

            byte mask = (byte) (key ^ 73);
            byte current = (byte) (bytes[0] ^ 28);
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
    private final NestedScrollView rootView;

    @NonNull
    public final RecyclerView artistList;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final MaterialButton newGo;

    @NonNull
    public final RecyclerView newRv;

    private FragmentHomeOneBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView artistList, @NonNull RecyclerView list, @NonNull MaterialButton newGo, @NonNull RecyclerView newRv) {
        this.rootView = rootView;
        this.artistList = artistList;
        this.list = list;
        this.newGo = newGo;
        this.newRv = newRv;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeOneBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params from the XML are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; attaching is done below with addView, so the value passed
        // to bind is always the layout root.
        View root = inflater.inflate(R.layout.fragment_home_one, parent, false);
        // A true attachToParent with a null parent throws when addView is called, so callers that
        // attach must supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeOneBinding bind(@NonNull View rootView) {
        int id;
        // Children are searched in the order artist_list, list, new_go, new_rv; if list is
        // missing, id already holds R.id.list when the break happens, and new_go and new_rv are
        // never searched.
        missingId: {
            id = R.id.artist_list;
            // findChildViewById searches the descendants of rootView, so the child may sit at any
            // depth under the scroll view.
            RecyclerView artistList = ViewBindings.findChildViewById(rootView, R.id.artist_list);
            if (artistList == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
            if (list == null) {
                break missingId;
            }

            id = R.id.new_go;
            MaterialButton newGo = ViewBindings.findChildViewById(rootView, R.id.new_go);
            if (newGo == null) {
                break missingId;
            }

            id = R.id.new_rv;
            RecyclerView newRv = ViewBindings.findChildViewById(rootView, R.id.new_rv);
            if (newRv == null) {
                break missingId;
            }

            // The root is cast to NestedScrollView, so changing the layout's root element to
            // another type makes bind throw ClassCastException.
            return new FragmentHomeOneBinding((NestedScrollView) rootView, artistList, list, newGo, newRv);
        }
        // Reached only through a break, so id always names the first child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(stringDecrypt("", 45).concat(missingId));
    }
}
