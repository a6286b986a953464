package com.ralverel.dsxmusic.activity;

import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.ralverel.dsxmusic.notification.ResponseHandler;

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
                if (state.getState() == 0 || state.getState() == 2)
                    ((MediaControllerCompat) ResponseHandler.getInstance().source).getTransportControls().play();
                else if (state.getState() == 3)
                    ((MediaControllerCompat) ResponseHandler.getInstance().source).getTransportControls().pause();
            }
            default -> {
                if (state.getState() == 0 || state.getState() == 2)
                    ((MediaControllerCompat) ResponseHandler.getInstance().source).getTransportControls().play();
                else if (state.getState() == 3)
                    ((MediaControllerCompat) ResponseHandler.getInstance().source).getTransportControls().pause();
            }
        }
    }
}
