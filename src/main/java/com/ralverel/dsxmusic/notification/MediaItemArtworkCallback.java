package com.ralverel.dsxmusic.notification;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.ufeafu638ufe95u62d_2;

import java.util.HashMap;
import java.util.List;

public final class MediaItemArtworkCallback extends ufec1u648ufee1u636.u628ufe99u630u646_2 {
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
            byteArray[0] = (byte) (byteArray[0] ^ 123);
            for (int i = 1; i < length; i++) {
                byteArray[i] = (byte) (byteArray[i - 1] ^ byteArray[i] ^ 28);
            }
            return new String(byteArray, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Replaces the current queue item with one carrying the loaded bitmap
    @Override
    public final void ﺙلﺩج(Object obj, u637u643u632ufeb9.u62bu64au63au647_2 transition) {
        Bitmap picture = (Bitmap) obj;
        HashMap hashMap = this.metadata;
        ufeafu638ufe95u62d_2 metadataBuilder = new ufeafu638ufe95u62d_2();  // new instance of builder

        metadataBuilder.بﺙذن(decryptString(""), String.valueOf(hashMap.get(decryptString(""))));
        metadataBuilder.بﺙذن(decryptString(""), String.valueOf(hashMap.get(decryptString(""))));
        metadataBuilder.ﺯﺵتﻝ(decryptString(""), picture);
        metadataBuilder.بﺙذن(decryptString(""), String.valueOf(hashMap.get(decryptString(""))));
        metadataBuilder.بﺙذن(decryptString(""), this.source.value.toString());

        MediaMetadataCompat metadata = metadataBuilder.ﻝبـق();
        MediaDescriptionCompat description = metadata.بﺙذن();
        MediaBrowserCompat$MediaItem updatedItem = new MediaBrowserCompat$MediaItem(description, 2);  // 2 = FLAG_PLAYABLE

        List target = (List) BitmapCompressor.getInstance().target;
        int index = BitmapCompressor.getInstance().quality;
        target.set(index, updatedItem);
    }

    public MediaItemArtworkCallback(MediaInfoLoader source, HashMap metadata) {
        this.source = source;
        this.metadata = metadata;
    }
    public final MediaInfoLoader source;
    public final HashMap metadata;
    @Override
    public final void ﻭﻍﺫﻉ(Drawable errorDrawable) {

    }
}
