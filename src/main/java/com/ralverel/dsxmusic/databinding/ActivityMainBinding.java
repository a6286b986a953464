/*
 * View binding for the main layout, rooted at a DrawerLayout. inflate builds the layout and passes
 * its root to bind, which finds the app bar, collapsing toolbar, navigation view, list, included
 * sheet and toolbar by id, building a nested SheetMainBinding for the sheet. The drawer field is
 * the root view itself. If any lookup fails, bind throws a NullPointerException naming the first
 * missing id.
 */
package com.ralverel.dsxmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.ralverel.dsxmusic.R;

public final class ActivityMainBinding implements ViewBinding {

    // Decodes a string whose character pairs are looked up in an alphabet and XOR-chained with the given key.
    public static String stringDecrypt(String input, int key) {
        // Each pair of characters becomes one byte from two alphabet indexes, high four bits from
        // the first.
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index ++) {
                bytes[index] = ((byte) ((("".indexOf(chars[index * 2]) << 4) | "".indexOf(chars[index * 2 + 1]))));
            }

            // Mask and first-byte constants belong to this class; for key 112 the mask is 112 ^ 3
            // = 115.
            byte mask = (byte) (key ^ 3);
            byte current = (byte) (bytes[0] ^ 54);
            bytes[0] = current;
            for (int index = 1; index < length; index ++) {
                // Chained XOR, so each decoded byte depends on all earlier ones.
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            // Errors are printed and an empty string is returned below.
            e.printStackTrace();
        }
        return "";
    }

    

    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final SubtitleCollapsingToolbarLayout ctl;

    @NonNull
    public final DrawerLayout drawer;

    /**
     * Navigation view shown inside the drawer, found under the drawer_root id.
     */
    @NonNull
    public final NavigationView drawerRoot;

    @NonNull
    public final RecyclerView newRv;

    @NonNull
    public final SheetMainBinding sheet;

    @NonNull
    public final MaterialToolbar toolbar;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbar,
            @NonNull SubtitleCollapsingToolbarLayout ctl, @NonNull DrawerLayout drawer,
            @NonNull NavigationView drawerRoot, @NonNull RecyclerView newRv,
            @NonNull SheetMainBinding sheet, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.ctl = ctl;
        this.drawer = drawer;
        this.drawerRoot = drawerRoot;
        this.newRv = newRv;
        this.sheet = sheet;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attaching, if requested, is done by hand so bind gets the layout
        // root.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // The id is updated before each lookup so a break reports exactly the view that was not
        // found.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, R.id.appbar);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.ctl;
            SubtitleCollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, R.id.ctl);
            if (ctl == null) {
                break missingId;
            }

            // The drawer is the root itself, not found by id, so the root must be a DrawerLayout
            // or this cast throws.
            DrawerLayout drawer = (DrawerLayout) rootView;

            id = R.id.drawer_root;
            NavigationView drawerRoot = ViewBindings.findChildViewById(rootView, R.id.drawer_root);
            if (drawerRoot == null) {
                break missingId;
            }

            id = R.id.new_rv;
            RecyclerView newRv = ViewBindings.findChildViewById(rootView, R.id.new_rv);
            if (newRv == null) {
                break missingId;
            }

            id = R.id.sheet;
            View sheet = ViewBindings.findChildViewById(rootView, R.id.sheet);
            if (sheet == null) {
                break missingId;
            }
            // The nested sheet binding is built right after its view is found and before the
            // toolbar lookup.
            SheetMainBinding binding_sheet = SheetMainBinding.bind(sheet);

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityMainBinding((DrawerLayout) rootView, appbar, ctl, drawer, drawerRoot,
                    newRv, binding_sheet, toolbar);
        }
        // Only reached by a break; the decoded message prefix is joined with the missing view's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(stringDecrypt("", 112).concat(missingId));
    }
}
