package com.ralverel.dsxmusic.activity;

import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.u63au637u62fu633_2;
import android.view.View;

import com.ralverel.dsxmusic.notification.TaggedStreamHolder;

/**
 * Toggles playback from the PlaybackStateCompat captured at construction. The state is not re-read
 * on click.
 */
public final class PlaybackClickListener implements View.OnClickListener {
    public final int action;
    public final PlaybackStateCompat state;

    public PlaybackClickListener(PlaybackStateCompat state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                // States 0 (none) and 2 (paused) start playback and 3 (playing) pauses. Any other
                // state does nothing.
                if (state.mState == 0 || state.mState == 2)
                    ((u63au637u62fu633_2) TaggedStreamHolder.getInstance().source).ﻝبـق().ﻝبـق();
                else if (state.mState == 3)
                    ((u63au637u62fu633_2) TaggedStreamHolder.getInstance().source).ﻝبـق().ﻝبـق.pause();
            }
            default -> {
                if (state.mState == 0 || state.mState == 2)
                    ((u63au637u62fu633_2) TaggedStreamHolder.getInstance().source).ﻝبـق().ﻝبـق();
                else if (state.mState == 3)
                    ((u63au637u62fu633_2) TaggedStreamHolder.getInstance().source).ﻝبـق().ﻝبـق.pause();
            }
        }
    }
}
