/*
 * Holds the views of the activity_playlist_detail layout: app bar, collapsing toolbar, image,
 * list, refresh layout and toolbar. inflate builds the layout and passes its root to bind. bind
 * looks up each child by id in turn and throws on the first one absent, naming it after a prefix
 * that stringDecrypt decodes from a key. The private constructor means an instance exists only
 * once all six views were found.
 */
package com.ralverel.dsxmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.ralverel.dsxmusic.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityPlaylistDetailBinding implements ViewBinding {

    // Decodes a string whose character pairs are looked up in an alphabet and XOR-chained with the given key.
    public static String stringDecrypt(String input, int key) {
        try {
            // Two characters make one byte, so an odd trailing character is ignored.
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index ++) {
                // The pair's first character gives the high four bits, the second the low four.
                bytes[index] = ((byte) ((("".indexOf(chars[index * 2]) << 4) | "".indexOf(chars[index * 2 + 1]))));
            }

            // With key 83 from bind, mask = 83 ^ 66 = 17.
            byte mask = (byte) (key ^ 66);
            // The first byte is unmasked by a fixed 12 alone and seeds the chain.
            byte current = (byte) (bytes[0] ^ 12);
            bytes[0] = current;
            for (int index = 1; index < length; index ++) {
                // Each output depends on the one before: with key 83, byte 1 = decoded byte 0 ^
                // raw byte 1 ^ 17.
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while decoding is printed, and an empty string is returned instead.
        return "";
    }

    

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final SubtitleCollapsingToolbarLayout ctl;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SmartRefreshLayout srl;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Private, so bind, after finding every view, is the only way to get an instance.
     */
    private ActivityPlaylistDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull SubtitleCollapsingToolbarLayout ctl, @NonNull AppCompatImageView image, @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srl, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.ctl = ctl;
        this.image = image;
        this.rv = rv;
        this.srl = srl;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout params are not applied to any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, then added only when asked, so bind works on the same root in
        // both cases. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_playlist_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlaylistDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before the lookup, so a break carries out the id of the first
        // view not found.
        missingId: {
            id = R.id.appbar;
            // findChildViewById searches the root's descendants, not just its direct children.
            AppBarLayout appbar = ViewBindings.findChildViewById(rootView, R.id.appbar);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.ctl;
            SubtitleCollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, R.id.ctl);
            if (ctl == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
            if (image == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
            if (rv == null) {
                break missingId;
            }

            id = R.id.srl;
            SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, R.id.srl);
            if (srl == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            // The layout's root has to be a CoordinatorLayout, or this cast throws
            // ClassCastException.
            return new ActivityPlaylistDetailBinding((CoordinatorLayout) rootView, appbar, ctl, image, rv, srl, toolbar);
        }
        // Resolves the numeric id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The prefix is decoded with key 83, and the missing view's name follows it.
        throw new NullPointerException(stringDecrypt("", 83).concat(missingId));
    }
}
