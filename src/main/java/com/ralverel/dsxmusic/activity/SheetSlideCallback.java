/*
 * Fades the player sheet's views as it slides. The offset is split into two alphas, one for the
 * mini player bar and one shared by every sibling of that bar in its parent. The code only picks
 * which activity's sheet binding is used.
 */
package com.ralverel.dsxmusic.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.ralverel.dsxmusic.utils.CryptoPrefsUtils;
import com.ralverel.dsxmusic.databinding.SheetMainBinding;

/**
 * The player sheet's slide callback. The code picks the screen holding the sheet: 3
 * ArtistDetailActivity, 4 MainActivity. As the sheet slides open the mini player bar fades out,
 * and the full player beside it fades in over the second half of the slide.
 */
public final class SheetSlideCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final int code;
    public final Object target;

    public SheetSlideCallback(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    /**
     * Required by the abstract callback; state changes need no handling because the fade follows
     * the offset alone.
     */
    @Override
    public final void onStateChanged(@NonNull View bottomSheet, int newState) {
    }

    @Override
    public final void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // Codes other than 3 and 4 leave the sheet untouched.
        switch (code) {
            case 3 -> fade(((ArtistDetailActivity) target).binding.sheet, slideOffset);
            case 4 -> fade(((MainActivity) target).binding.sheet, slideOffset);
        }
    }

    private static void fade(SheetMainBinding sheet, float slideOffset) {
        // alphas[0]: the mini player bar, alphas[1]: the views beside it (the full player).
        float[] alphas = new float[2];
        CryptoPrefsUtils.splitProgress(slideOffset, alphas);
        sheet.sheetLayout.setAlpha(alphas[0]);
        // A bar faded out completely no longer takes the taps meant for the full player.
        sheet.sheetLayout.setVisibility(alphas[0] == 0.0f ? View.INVISIBLE : View.VISIBLE);
        ViewGroup parent = (ViewGroup) sheet.sheetLayout.getParent();
        // Every child of the bar's parent except the bar gets the second alpha, so views added
        // beside the bar fade together with the full player.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != sheet.sheetLayout) {
                child.setAlpha(alphas[1]);
            }
        }
    }
}
