/*
 * Runs playback as a media browser service. It owns one static MediaPlayer, a MediaSessionCompat
 * stored in MultiModeHolder, and a PlaybackStateCompat whose state decides what play() does. The
 * queue and the current index live in BitmapCompressor (target and quality). next, prev and track
 * completion move that index, set STOPPED and call play(), which outside the paused case resets
 * the player and requests song info through http.ApiCall with a MediaInfoLoader callback. Pause,
 * resume and seek keep the loaded track and refresh the foreground notification, and progress
 * reaches MainActivity.handler through updateUI. onCreate must run before any transport method,
 * because it creates the session and the player they use.
 */
package com.ralverel.dsxmusic.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import com.ralverel.dsxmusic.activity.MainActivity;

import java.util.List;

import http.ApiRequest;

public class MediaService extends MediaBrowserServiceCompat {
    /**
     * Decoded once at class load; every browsing client receives this same root.
     */
    private static final String ROOT_ID = stringDecrypt("", 23);
    /**
     * Static so ProgressUpdater can poll it without a service reference. It is null before
     * onCreate and after onDestroy.
     */
    private static MediaPlayer mediaPlayer;
    public static final Runnable runnable = new ProgressUpdater();
    /**
     * The last state pushed to the session. play() branches on its state code, so callers set it
     * before calling play().
     */
    private PlaybackStateCompat playbackState;

    private MediaBrowserCompat.MediaItem getMediaItem() {
        return BitmapCompressor.getInstance().target.get(BitmapCompressor.getInstance().quality);
    }

    private static final long SUPPORTED_ACTIONS = PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_PLAY_PAUSE;

    /**
     * Position comes from the player at this moment and time from elapsedRealtime, so controllers
     * can extrapolate progress at speed 1.0 from that pair. The new state replaces playbackState
     * and is pushed to the session held in MultiModeHolder.
     */
    private void setPlayState(int state) {
        long position = mediaPlayer.getCurrentPosition();
        long time = SystemClock.elapsedRealtime();
        playbackState = new PlaybackStateCompat.Builder().setState(state, position, 1.0f, time).setBufferedPosition(0).setActions(SUPPORTED_ACTIONS).build();
        MultiModeHolder.getInstance().value.setPlaybackState(playbackState);
    }

    /**
     * Static bridges let other classes in the package read or drive a given service instance.
     */
    public static MediaBrowserCompat.MediaItem getServiceMediaItem(MediaService service) {
        return service.getMediaItem();
    }

    public static MediaPlayer getSharedPlayer() {
        return mediaPlayer;
    }

    public static void sendProgressUpdate(int currentPosition, int duration) {
        updateUI(currentPosition, duration);
    }

    public static PlaybackStateCompat getPlaybackState(MediaService service) {
        return service.playbackState;
    }

    public static void setPlayingState(MediaService service) {
        service.setPlayState(PlaybackStateCompat.STATE_PLAYING);
    }
    public void next() {
        BitmapCompressor instance = BitmapCompressor.getInstance();
        boolean canNext;
        // Example: with three items and quality 2, 3 >= 3, so the index stays and nothing plays.
        // At the last track, completion therefore stops advancing.
        if (instance.quality + 1 >= ((List) instance.target).size()) {
            canNext = false;
        } else {
            instance.quality++;
            canNext = true;
        }
        if (canNext) {
            // STOPPED is set first so play() skips its resume branch and loads the new track
            // instead of restarting the paused one.
            setPlayState(PlaybackStateCompat.STATE_STOPPED);
            play();
        }
    }
    /**
     * Uses the same hex-then-chained-XOR decoding as the decryptString methods, but derives the
     * per-byte constant from key. Failures print the stack trace and fall through to return an
     * empty string.
     */
    public static String stringDecrypt(String data, int key) {
        try {
            // Step 1: Convert hex string to byte array
            int length = data.length() / 2;
            char[] charArray = data.toCharArray();
            byte[] byteArray = new byte[length];
            for (int i = 0; i < length; i++) {
                int firstNibble = "".indexOf(charArray[i * 2]) << 4;
                int secondNibble = "".indexOf(charArray[(i * 2) + 1]);
                byteArray[i] = (byte) (firstNibble | secondNibble);
            }
            // Step 2: undo the chained XOR
            byte keyByte = (byte) (key ^ 0x23);
            byteArray[0] = (byte) (byteArray[0] ^ 0x5d);
            for (int i = 1; i < length; i++) {
                byteArray[i] = (byte) (byteArray[i - 1] ^ byteArray[i] ^ keyByte);
            }

            return new String(byteArray, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    @Override
    public void onCreate() {
        super.onCreate();
        MediaSessionCompat mediaSession = new MediaSessionCompat(this, stringDecrypt("", 23));
        mediaSession.setActive(true);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // The initial state is NONE with zero position and speed, so the first play() takes the
        // load branch.
        playbackState = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0, 0.0f, 0).setBufferedPosition(0).setActions(SUPPORTED_ACTIONS).build();
        mediaSession.setPlaybackState(playbackState);
        if (mediaSessionCallback == null) {
            mediaSession.setCallback(null, null);
        } else {
            // The Handler binds to the thread running onCreate, so callback methods run on that
            // thread.
            mediaSession.setCallback(mediaSessionCallback, new Handler());
        }
        setSessionToken(mediaSession.getSessionToken());
        // Published before any control arrives, because setPlayState and NotificationHelper reach
        // the session only through MultiModeHolder.
        MultiModeHolder.getInstance().value = mediaSession;

        Intent mediaButtonIntent;
        int pendingIntentFlags;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there. Both branches target MusicIntentReceiver with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mediaButtonIntent = new Intent(this, MusicIntentReceiver.class);
            pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE;
        } else {
            mediaButtonIntent = new Intent(this, MusicIntentReceiver.class);
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent buttonIntent = PendingIntent.getBroadcast(this, 1, mediaButtonIntent, pendingIntentFlags);
        MultiModeHolder.getInstance().value.setMediaButtonReceiver(buttonIntent);
        // The player is created last. It must exist before any transport method touches
        // mediaPlayer.
        initMediaPlayer();
    }

    @Override
    public void onDestroy() {
        // Releasing and nulling the static player lets ProgressUpdater and getCurrentPosition see
        // that no player exists.
        mediaPlayer.release();
        mediaPlayer = null;
        MultiModeHolder.getInstance().value.release();
        super.onDestroy();
    }

    public void pause() {
        mediaPlayer.pause();
        setPlayState(PlaybackStateCompat.STATE_PAUSED);
        // The notification is rebuilt with the paused state, so its middle action becomes play.
        NotificationHelper.getInstance().showNotification(this, getMediaItem(), playbackState.getState());

    }

    public void play() {
        MediaBrowserCompat.MediaItem item = getMediaItem();
        // Only PAUSED resumes the loaded player. NONE, STOPPED, PLAYING and every other state
        // reload the current item.
        switch (playbackState.getState()) {
            case PlaybackStateCompat.STATE_PAUSED:
                mediaPlayer.start();
                setPlayState(PlaybackStateCompat.STATE_PLAYING);
                NotificationHelper.getInstance().showNotification(this, item, playbackState.getState());
                break;
            default:
                // reset discards the current track before the song info for the item is requested.
                mediaPlayer.reset();
                // The URL is a decoded prefix, the item's media id, then a decoded suffix. The
                // response is handled asynchronously by MediaInfoLoader, so play() returns before
                // anything is audible.
                String songInfoUrl = stringDecrypt("", 23) +
                        item.getDescription().getMediaId() + stringDecrypt("", 23);
                new http.ApiCall(new ApiRequest(songInfoUrl, null)).enqueue(new MediaInfoLoader());
        }

    }

    public void prev() {
        BitmapCompressor instance = BitmapCompressor.getInstance();
        boolean canPrev;
        // At index 0 the index is kept and nothing is replayed.
        if (instance.quality - 1 < 0) {
            canPrev = false;
        } else {
            instance.quality--;
            canPrev = true;
        }
        if (canPrev) {
            setPlayState(PlaybackStateCompat.STATE_STOPPED);
            play();
        }
    }

    public void stop() {
        mediaPlayer.stop();
        setPlayState(PlaybackStateCompat.STATE_STOPPED);
        // Cleared so the next showNotification calls startForeground again instead of notify.
        // stopForeground(true) also removes the notification.
        NotificationHelper.foregroundStarted = false;
        stopForeground(true);
    }

    /**
     * When a track ends, playback advances through next(), which does nothing after the last item.
     */
    private final MediaPlayer.OnCompletionListener completionListener = player -> {
        next();
    };
    /**
     * Created with a reference to this service.
     */
    private final MediaPlayer.OnPreparedListener preparedListener = new MetadataPreparedListener(this);

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
    }
    private static void updateUI(int currentPosition, int duration) {
        Handler handler = MainActivity.handler;
        // The message carries what code 10086, the position in arg1 and the duration in arg2, both
        // in milliseconds as MediaPlayer reports them. MainActivity.handler must be set before
        // this runs.
        handler.sendMessage(Message.obtain(handler,10086,currentPosition,duration));
    }
    /**
     * Initialized during construction, before onCreate hands it to the session.
     */
    private final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCallback(1, this);

    public int getCurrentPosition() {
        // Returns 0 when no player exists.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Nullable
    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Any client package gets the root, with no extras.
        return new MediaBrowserServiceCompat.BrowserRoot(ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Sends a null list, so browsing clients get no children for any parent id.
        result.sendResult(null);
    }

    public void seekTo(long pos) {
        // PAUSED is set before seeking so that play() resumes through start() instead of
        // reloading. The position recorded in that state is the one before the seek.
        setPlayState(PlaybackStateCompat.STATE_PAUSED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(pos, MediaPlayer.SEEK_CLOSEST);
        } else {
            // Before API 26 the int overload is used, and the cast keeps only the low 32 bits of
            // pos.
            mediaPlayer.seekTo((int) pos);
        }
        play();
    }
}
