/*
 * Updates the shared time label from slider changes made by touch only.
 */
package com.ralverel.dsxmusic.activity;

import androidx.annotation.NonNull;

import com.ralverel.dsxmusic.utils.CommonHelper;
import com.google.android.material.slider.Slider;

/**
 * The player sheet's slider: while the user drags it, the time label shows the position under
 * the thumb (mm:ss).
 */
public final class SliderTimeLabelListener implements Slider.OnChangeListener {
    @Override
    public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        // Programmatic value updates arrive with fromUser false and leave the label alone.
        if (fromUser) {
            MainActivity.time.setText(CommonHelper.formatTime((long) value));
        }
    }
}
