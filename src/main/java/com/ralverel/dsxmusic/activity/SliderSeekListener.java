/*
 * Seeking waits for the release, so one drag sends a single seek request.
 */
package com.ralverel.dsxmusic.activity;


import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;
import com.ralverel.dsxmusic.notification.ResponseHandler;

/**
 * The player sheet's slider: when the user lets go of it, playback seeks to the chosen position
 * through the controller held by ResponseHandler.
 */
public final class SliderSeekListener implements Slider.OnSliderTouchListener {
    @Override
    public void onStartTrackingTouch(@NonNull Slider slider) {
    }

    @Override
    public void onStopTrackingTouch(@NonNull Slider slider) {
        // The float value is truncated to whole milliseconds; the controller must already have
        // been published by MediaBrowserConnectionCallback.
        ResponseHandler.getInstance().source.getTransportControls().seekTo((long) slider.getValue());
    }
}
