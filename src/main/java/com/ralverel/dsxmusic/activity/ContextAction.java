/*
 * Maps one click to one action chosen by the code given at construction. Back buttons forward to
 * their activity's static handler, the sheet toggle flips two views, and code 15 starts the
 * download screen. Each branch casts the target, so its runtime type must match the code.
 */
package com.ralverel.dsxmusic.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralverel.dsxmusic.databinding.SheetMainBinding;

/**
 * A click listener whose code picks the job: 6, 7, 11 and 12 are the back buttons of
 * ArtistDetailActivity, DownloadActivity, PlayListDetailActivity and SearchDetailActivity; 9 is
 * the player sheet's switch between the cover and the lyrics (target: MainActivity's
 * MainPlaybackCallback); 15 opens DownloadActivity (target: a Context).
 */
public final class ContextAction implements View.OnClickListener {
    public final int code;
    public final Object target;

    public ContextAction(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Arrow cases never fall through, and an unknown code makes the click do nothing.
        switch (code) {
            case 6 -> ArtistDetailActivity.onBackClick((ArtistDetailActivity) target, view);
            case 7 -> DownloadActivity.onBackClick((DownloadActivity) target, view);
            case 9 -> {
                // The binding is reached through the callback's activity field, which must hold a
                // MainActivity for the cast to succeed.
                SheetMainBinding sheet = ((MainActivity) ((MainPlaybackCallback) target).activity).binding.sheet;
                // Only VISIBLE counts as shown, so an INVISIBLE or GONE lyrics view leads to the
                // lyrics being shown and the cover hidden; after every tap exactly one of the two
                // is visible.
                if (sheet.lrcview.getVisibility() == View.VISIBLE) {
                    sheet.lrcview.setVisibility(View.GONE);
                    sheet.sheetImage.setVisibility(View.VISIBLE);
                } else {
                    sheet.lrcview.setVisibility(View.VISIBLE);
                    sheet.sheetImage.setVisibility(View.GONE);
                }
            }
            case 11 -> PlayListDetailActivity.handleBackClick((PlayListDetailActivity) target, view);
            case 12 -> SearchDetailActivity.handleBackClick((SearchDetailActivity) target, view);
            case 15 -> {
                Context context = (Context) target;
                context.startActivity(new Intent(context, DownloadActivity.class));
            }
        }
    }
}
