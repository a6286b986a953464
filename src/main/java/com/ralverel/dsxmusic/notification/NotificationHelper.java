/*
 * Builds and posts the foreground media notification. showNotification takes the item's
 * description for text and artwork, adds previous, play-or-pause and next actions that fire
 * media-button intents, and attaches MediaStyle to the session token from MultiModeHolder. The
 * static foregroundStarted flag chooses startForeground on the first call and a plain notify with
 * the same id 10086 afterwards. MediaService.stop clears that flag. Decoded strings supply the
 * channel id, the action titles and the system service name.
 */
package com.ralverel.dsxmusic.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.media.session.MediaButtonReceiver;

import com.ralverel.dsxmusic.application.Application;

public final class NotificationHelper {
    /**
     * Uses the same hex and chained-XOR decoding as the other classes. The first byte is XORed
     * with 33, and each later byte with the previous decoded byte and 79.
     */
    public static String decryptString(String encryptedHex) {
        try {
            // Step 1: Convert hex string to byte array
            int length = encryptedHex.length() / 2;
            char[] charArray = encryptedHex.toCharArray();
            byte[] byteArray = new byte[length];
            for (int i = 0; i < length; i++) {
                int firstNibble = "".indexOf(charArray[i * 2]) << 4; // High nibble
                int secondNibble = "".indexOf(charArray[i * 2 + 1]);  // Low nibble
                byteArray[i] = (byte) (firstNibble | secondNibble);
            }
            byteArray[0] = (byte) (byteArray[0] ^ 33);

            for (int i = 1; i < length; i++) {
                byteArray[i] = (byte) (byteArray[i - 1] ^ byteArray[i] ^ 79);  // Reverse XOR operation
            }
            return new String(byteArray, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Created lazily by getInstance. showNotification is static, so the instance holds no state.
     */
    public static NotificationHelper instance;
    /**
     * True once startForeground has been called for the current foreground period.
     */
    public static boolean foregroundStarted;

    static {
        decryptString("");
        decryptString("");
        foregroundStarted = false;
    }

    public static void showNotification(Service context, MediaBrowserCompat.MediaItem mediaItem, int playbackState) {
        MediaDescriptionCompat description = mediaItem.getDescription();

        // On Android 8 and later, a channel with this id must already exist for the notification
        // to appear.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(Application.instance, decryptString(""))
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setSubText(description.getDescription())
                .setLargeIcon(description.getIconBitmap())
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_STOP))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                .addAction(new NotificationCompat.Action.Builder(com.ralverel.dsxmusic.R.drawable.baseline_skip_previous_24, decryptString(""),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)).build())
                .addAction((playbackState == PlaybackStateCompat.STATE_PLAYING
                        ? new NotificationCompat.Action.Builder(com.ralverel.dsxmusic.R.drawable.baseline_pause_24, decryptString(""),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_PAUSE))
                : new NotificationCompat.Action.Builder(com.ralverel.dsxmusic.R.drawable.baseline_play_arrow_24, decryptString(""),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_PLAY))
                ).build())
                .addAction(new NotificationCompat.Action.Builder(com.ralverel.dsxmusic.R.drawable.baseline_skip_next_24, decryptString(""),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(Application.instance, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)).build())
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(MultiModeHolder.getInstance().value.getSessionToken()).
                        setShowActionsInCompactView(0, 1, 2));

        // With artwork the small icon is the cover bitmap; without it a fixed queue icon is used,
        // because a notification requires a small icon.
        if (description.getIconBitmap()!=null){
            builder.setSmallIcon(IconCompat.createWithBitmap(description.getIconBitmap()));
        } else {
            builder.setSmallIcon(com.ralverel.dsxmusic.R.drawable.baseline_queue_music_24);
        }
        Notification notification = builder.build();
        // Assigning flags replaces any flags set by the builder, leaving only these three.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE | Notification.FLAG_HIGH_PRIORITY;

        // Later calls reuse id 10086, so the existing notification is updated instead of a second
        // one appearing.
        if (foregroundStarted) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(decryptString(""));
            notificationManager.notify(10086, notification);
        } else {
            context.startForeground(10086, notification);
            // Set only after startForeground returns.
            foregroundStarted = true;
        }
    }

    public static NotificationHelper getInstance() {
        // Locks on ResponseHandler's class object, so it shares that lock with any code
        // synchronized on it. The null check and the creation both happen inside the lock, so at
        // most one instance is made.
        synchronized (ResponseHandler.class){
            if (instance == null) {
                instance = new NotificationHelper();
            }
        }
        return instance;
    }


}
