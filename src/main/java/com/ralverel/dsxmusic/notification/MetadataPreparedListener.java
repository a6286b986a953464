/*
 * Reacts to the shared MediaPlayer finishing preparation. It starts playback, copies the service's
 * current media item into a metadata object and sets it on the session held by the MultiModeHolder
 * singleton. It then marks the service as playing, shows a notification for that item and its
 * playback state, and schedules MediaService.runnable one second later. The metadata keys are
 * stored as hex strings that decrypt turns back into text.
 */
package com.ralverel.dsxmusic.notification;

import android.media.MediaPlayer;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.ralverel.dsxmusic.activity.MainActivity;

public final class MetadataPreparedListener implements MediaPlayer.OnPreparedListener {

    /**
     * Supplies the current media item and playback state for the metadata and notification; it is
     * set once by the constructor.
     */
    public final MediaService service;

    public MetadataPreparedListener(MediaService service) {
        this.service = service;
    }

    // Decodes a hex string whose bytes are chained with an XOR key
    public static String decrypt(String str) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            String chars2 = "0123456789abcdef";
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                bytes[i] = (byte) ((chars2.indexOf(chars[i2]) << 4) | chars2.indexOf(chars[i2 + 1]));
            }
            byte b = 65;
            // Byte 0 is unmasked with a fixed key alone. From byte 1 on, each byte is XORed with b
            // and with the previous byte after that byte has already been decoded, so the loop
            // must run front to back.
            bytes[0] = (byte) (bytes[0] ^ 0x75);
            for (int i3 = 1; i3 < length; i3++) {
                bytes[i3] = (byte) (bytes[i3] ^ bytes[i3 - 1] ^ b);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // The mp argument is not used; the shared player is the one started here and asked for its
        // duration below.
        MediaService.getSharedPlayer().start();
        // getInstance builds the holder with type 0, which sets no value, so a session has to be
        // stored there before preparation completes or setMetadata throws.
        MediaSessionCompat mediaSessionCompat = MultiModeHolder.getInstance().value;
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        // String.valueOf turns a missing title, subtitle or description into the text "null"
        // rather than leaving the entry out.
        builder.putString(decrypt("144e4b575c474c0b0249404c490e02495054444454540e2b4c5b425d4c59474a5c5c5948"),
                String.valueOf(MediaService.getServiceMediaItem(service).getDescription().getTitle()));
        builder.putString(decrypt("144e4b575c474c0b0249404c490e02495054444454540e2b4c5b425d4c59474d4756575c5c5948"),
                String.valueOf(MediaService.getServiceMediaItem(service).getDescription().getSubtitle()));
        builder.putString(decrypt("144e4b575c474c0b0249404c490e02495054444454540e2249404c495f574c"),
                MediaService.getServiceMediaItem(service).getDescription().getMediaId());
        String durationKey = decrypt("144e4b575c474c0b0249404c490e02495054444454540e2b504652545c4740");
        // MediaPlayer reports the duration in milliseconds, and it is stored as a long under its
        // decoded key.
        long duration = MediaService.getSharedPlayer().getDuration();
        builder.putLong(durationKey, duration);
        builder.putBitmap(decrypt("144e4b575c474c0b0249404c490e02495054444454540e2b4c5b425d4c5947574b4d40"),
                MediaService.getServiceMediaItem(service).getDescription().getIconBitmap());
        builder.putString(decrypt("144e4b575c474c0b0249404c490e02495054444454540e2b4c5b425d4c59475a405751505a58455c4740"),
                String.valueOf(MediaService.getServiceMediaItem(service).getDescription().getDescription()));
        MediaMetadataCompat metadataCompat = builder.build();
        mediaSessionCompat.setMetadata(metadataCompat);
        // The state passed to showNotification is read after setPlayingState has run, so these two
        // steps keep this order.
        MediaService.setPlayingState(service);
        final NotificationHelper helper = NotificationHelper.getInstance();
        final MediaBrowserCompat.MediaItem item = MediaService.getServiceMediaItem(service);
        final int playbackState = MediaService.getPlaybackState(service).getState();
        helper.showNotification(service, item, playbackState);
        // Runs MediaService.runnable once, 1000 ms from now, on MainActivity's handler.
        MainActivity.handler.postDelayed(MediaService.runnable, 1000L);
    }
}
