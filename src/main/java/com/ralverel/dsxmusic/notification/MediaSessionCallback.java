/*
 * Routes the media session's transport commands (play, pause, stop, skip, seek) to a target object
 * chosen by a numeric code. Each override switches on code and casts target to MediaService for
 * code 1. Any other code makes the command do nothing. The cast happens on each call, so a target
 * that is not a MediaService fails only when a command arrives.
 */
package com.ralverel.dsxmusic.notification;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * The media session's callback. The code picks the receiver: 1 sends the transport controls to
 * MediaService.
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    public final int code;
    public final Object target;

    public MediaSessionCallback(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onPlay() {
        switch (code) {
            case 1 -> ((MediaService) target).play();
        }
    }

    @Override
    public final void onPause() {
        switch (code) {
            case 1 -> ((MediaService) target).pause();
        }
    }

    @Override
    public final void onStop() {
        switch (code) {
            case 1 -> ((MediaService) target).stop();
        }
    }

    @Override
    public final void onSkipToNext() {
        switch (code) {
            case 1 -> ((MediaService) target).next();
        }
    }

    @Override
    public final void onSkipToPrevious() {
        switch (code) {
            case 1 -> ((MediaService) target).prev();
        }
    }

    @Override
    public final void onSeekTo(long pos) {
        switch (code) {
            // The position is passed on unchanged, in the milliseconds MediaSessionCompat uses for
            // seeks.
            case 1 -> ((MediaService) target).seekTo(pos);
        }
    }
}
