/*
 * Serves as both a slider label formatter and a card tap listener, so one class can be handed to
 * either widget. The code field only matters for taps, because label formatting ignores it.
 */
package com.ralverel.dsxmusic.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.ralverel.dsxmusic.utils.CommonHelper;
import com.google.android.material.slider.LabelFormatter;
import com.ralverel.dsxmusic.base.ItemClickListener;

import java.util.HashMap;

/**
 * One listener for several screens, one code each:
 * 16 MainPlaybackCallback: the seek slider's label (mm:ss of the value in milliseconds);
 * 17 HomeSongListCallback and 18 HomeOneCallback: a playlist card opens PlayListDetailActivity;
 * 19 HomeListCallback: a list card opens ListDetailActivity.
 */
public final class CardAndLabelListener implements LabelFormatter, ItemClickListener {
    public final int code;

    public CardAndLabelListener(int code) {
        this.code = code;
    }

    @NonNull
    @Override
    public final String getFormattedValue(float value) {
        // The float slider value is truncated to whole milliseconds before formatting, so 61999.7
        // gets the same label as 61999.
        return CommonHelper.formatTime((long) value);
    }

    @Override
    public final void onItemClick(View view, int position, Object object) {
        // Codes without a case, 16 included, do nothing on a tap; for 17 to 19 the tapped object
        // must be a HashMap or the cast throws.
        switch (code) {
            case 17:
            case 18:
                ListActionListener.openPlayList(view.getContext(), (HashMap<String, Object>) object);
                return;
            case 19:
                ListActionListener.openList(view.getContext(), (HashMap<String, Object>) object);
                return;
            default:
        }
    }
}
