/*
 * Turns media-button broadcasts into session transport commands. When the intent action matches a
 * decoded name, the KeyEvent extra is read and its key code is mapped to stop, next, previous,
 * play or pause on the controller held by ResponseHandler. Any other key code is ignored.
 * decryptString recovers the compared names with the same hex and chained-XOR scheme as the other
 * classes, using its own two constants.
 */
package com.ralverel.dsxmusic.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class MusicIntentReceiver extends BroadcastReceiver {
    /**
     * Each character pair gives one byte from lookup-string positions. The first byte is XORed
     * with 36, and each later byte with the previous decoded byte and 45. Any exception yields an
     * empty string.
     */
    public static String decryptString(String str) {
        try {
            int len2 = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] fBytes = new byte[len2];
            for (int y = 0; y < len2; y++) {
                int z = y * 2;
                int l = "".indexOf(charArray[z]) << 4;
                int l2 = "".indexOf(charArray[z + 1]);
                fBytes[y] = (byte) (l2 | l);
            }
            byte b = 45;
            fBytes[0] = (byte) (fBytes[0] ^ 36);
            for (int y2 = 1; y2 < len2; y2++) {
                fBytes[y2] = (byte) (fBytes[y2 - 1] ^ fBytes[y2] ^ b);
            }
            return new String(fBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(decryptString(""))) {
            KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(decryptString(""));
            // Only a non-null KeyEvent leads to a command.
            if (keyEvent != null) {
                int keyCode = keyEvent.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                    ResponseHandler.getInstance().source.getTransportControls().stop();
                } else if (keyCode != KeyEvent.KEYCODE_MEDIA_NEXT) {
                    if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                        ResponseHandler.getInstance().source.getTransportControls().skipToPrevious();
                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                        ResponseHandler.getInstance().source.getTransportControls().play();
                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                        ResponseHandler.getInstance().source.getTransportControls().pause();
                    }
                } else {
                    ResponseHandler.getInstance().source.getTransportControls().skipToNext();
                }
            }
        }
    }
}
