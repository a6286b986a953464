/*
 * Handles an HTTP callback by cutting a substring out of the response text between two decoded
 * markers. It sets that substring as the shared MediaPlayer's data source and starts asynchronous
 * preparation. Failures are ignored in both callbacks.
 */
package com.ralverel.dsxmusic.notification;

import android.media.MediaPlayer;


import java.io.IOException;
import com.ralverel.dsxmusic.utils.CommonHelper;

public final class SongPlayTask extends http.HttpCallback {

    /**
     * body must be the URL String. Failures are only printed, so playback simply does not start.
     */
    @Override
    public final void onSuccess(int code, Object body) {
        String url = (String) body;
        try {
            // setDataSource throws IllegalStateException when the shared player is not idle, and
            // the catch below swallows it.
            MediaPlayer mediaPlayer = MediaService.getSharedPlayer();
            mediaPlayer.setDataSource(CommonHelper.textBetween(url, decrypt("6b4c551a"),
                    decrypt("14")));
            // prepareAsync returns at once; playback begins only when the player's prepared
            // callback runs.
            MediaService.getSharedPlayer().prepareAsync();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {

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
            byte b = 75;
            bytes[0] = (byte) (bytes[0] ^ 0x1E);
            for (int i3 = 1; i3 < length; i3++) {
                bytes[i3] = (byte) (bytes[i3] ^ bytes[i3 - 1] ^ b);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
