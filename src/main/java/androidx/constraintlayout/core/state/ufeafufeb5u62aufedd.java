package androidx.constraintlayout.core.state;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.CommonHelper;
import com.google.android.material.slider.LabelFormatter;
import com.ralverel.dsxmusic.base.ItemClickListener;

import java.util.HashMap;

/**
 * App code (parked in a library package by the obfuscator), one code each:
 * 16 MainPlaybackCallback: the seek slider's label (mm:ss of the value in milliseconds);
 * 17 HomeSongListCallback and 18 HomeOneCallback: a playlist card opens PlayListDetailActivity;
 * 19 HomeListCallback: a list card opens ListDetailActivity.
 */
public final class ufeafufeb5u62aufedd implements LabelFormatter, ItemClickListener {
    public final int code;

    public ufeafufeb5u62aufedd(int code) {
        this.code = code;
    }

    @NonNull
    @Override
    public final String getFormattedValue(float value) {
        return CommonHelper.formatTime((long) value);
    }

    @Override
    public final void onItemClick(View view, int position, Object object) {
        switch (code) {
            case 17:
            case 18:
                ufeddu628u640u642_2.openPlayList(view.getContext(), (HashMap<String, Object>) object);
                return;
            case 19:
                ufeddu628u640u642_2.openList(view.getContext(), (HashMap<String, Object>) object);
                return;
            default:
        }
    }
}
