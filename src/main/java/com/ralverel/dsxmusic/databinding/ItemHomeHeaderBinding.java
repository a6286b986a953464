/*
 * Binds the item_home_header layout, a LinearLayout root, to a holder exposing a BannerViewPager
 * banner, a MaterialButton newGo and a RecyclerView rv. Inflation through either inflate overload
 * hands the root to bind, which resolves the three children in the order banner, new_go, rv.
 * Binding succeeds only when all three exist. Otherwise the first missing id is turned into its
 * resource name and reported in a NullPointerException, so a returned binding never carries a null
 * view.
 */
package com.ralverel.dsxmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ralverel.dsxmusic.R;
import com.zhpan.bannerview.BannerViewPager;

public final class ItemHomeHeaderBinding implements ViewBinding {

    // Decodes a string whose character pairs are looked up in an alphabet and XOR-chained with the given key.
    public static String stringDecrypt(String input, int key) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index ++) {
                bytes[index] = ((byte) ((("".indexOf(chars[index * 2]) << 4) | "".indexOf(chars[index * 2 + 1]))));
            }

            byte mask = (byte) (key ^ 41);
            byte current = (byte) (bytes[0] ^ 87);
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
    public final BannerViewPager banner;

    @NonNull
    public final MaterialButton newGo;

    @NonNull
    public final RecyclerView rv;

    private ItemHomeHeaderBinding(@NonNull LinearLayout rootView, @NonNull BannerViewPager banner, @NonNull MaterialButton newGo, @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.banner = banner;
        this.newGo = newGo;
        this.rv = rv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the returned root, for example when
        // it is used as a list header.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false at inflation so that the returned view is the root; the optional
        // attachment happens with addView below.
        View root = inflater.inflate(R.layout.item_home_header, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeHeaderBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id naming
        // that child; if new_go is absent, id equals R.id.new_go and rv is never searched.
        missingId: {
            id = R.id.banner;
            BannerViewPager banner = ViewBindings.findChildViewById(rootView, R.id.banner);
            if (banner == null) {
                break missingId;
            }

            id = R.id.new_go;
            MaterialButton newGo = ViewBindings.findChildViewById(rootView, R.id.new_go);
            if (newGo == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
            if (rv == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the cast requires the layout root to
            // be a LinearLayout, or it throws ClassCastException.
            return new ItemHomeHeaderBinding((LinearLayout) rootView, banner, newGo, rv);
        }
        // The numeric id becomes a full resource name such as com.ralverel.dsxmusic:id/new_go,
        // which is appended to the message of the thrown exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(stringDecrypt("", 53).concat(missingId));
    }
}
