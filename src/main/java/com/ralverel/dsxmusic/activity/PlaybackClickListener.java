/*
 * Toggles playback through the transport controls of the media controller held by
 * ResponseHandler's singleton. The decision uses the PlaybackStateCompat captured when the
 * listener was built, not the state at click time. Both action branches apply the same toggle.
 */
package com.ralverel.dsxmusic.activity;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.ralverel.dsxmusic.notification.ResponseHandler;

public final class PlaybackClickListener implements View.OnClickListener {
    public final int action;
    public final PlaybackStateCompat state;

    public PlaybackClickListener(PlaybackStateCompat state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final void onClick(View view) {
        // ResponseHandler.getInstance().source must be non-null when a click arrives, or the call
        // throws a NullPointerException.
        switch (action) {
            case 0 -> {
                // None and paused start playback and playing pauses. Any other
                // state does nothing.
                if (state.getState() == PlaybackStateCompat.STATE_NONE || state.getState() == PlaybackStateCompat.STATE_PAUSED)
                    ResponseHandler.getInstance().source.getTransportControls().play();
                else if (state.getState() == PlaybackStateCompat.STATE_PLAYING)
                    ResponseHandler.getInstance().source.getTransportControls().pause();
            }
            // Any action other than 0, including negatives, takes this branch and runs the same
            // state checks as action 0.
            default -> {
                if (state.getState() == PlaybackStateCompat.STATE_NONE || state.getState() == PlaybackStateCompat.STATE_PAUSED)
                    ResponseHandler.getInstance().source.getTransportControls().play();
                else if (state.getState() == PlaybackStateCompat.STATE_PLAYING)
                    ResponseHandler.getInstance().source.getTransportControls().pause();
            }
        }
    }
}
