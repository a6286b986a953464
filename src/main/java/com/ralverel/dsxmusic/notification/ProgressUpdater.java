/*
 * Polls the shared MediaPlayer once per second on MainActivity.handler and forwards its position
 * and duration while it plays.
 */
package com.ralverel.dsxmusic.notification;

import com.ralverel.dsxmusic.activity.MainActivity;

public final class ProgressUpdater implements Runnable {
    @Override
    public final void run() {
        if (MediaService.getSharedPlayer() != null && MediaService.getSharedPlayer().isPlaying()) {
            MediaService.sendProgressUpdate(MediaService.getSharedPlayer().getCurrentPosition(), MediaService.getSharedPlayer().getDuration());
        }
        // Reposts itself every time, even when paused or when no player exists, so the loop runs
        // until it is removed from the handler.
        MainActivity.handler.postDelayed(this, 1000);
    }
}
