/*
 * Builds a playable queue entry that carries loaded artwork. Glide delivers a bitmap to this
 * target, which merges it with string fields from the song's metadata map and the lyrics gathered
 * by the MediaInfoLoader. It then overwrites one slot of the shared queue held by
 * BitmapCompressor. The queue and the slot are captured in the constructor, so a load that
 * finishes after the user skips still updates the song it was started for. decryptString turns hex
 * into bytes and undoes a chained XOR to recover the metadata keys.
 */
package com.ralverel.dsxmusic.notification;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.List;

public final class MediaItemArtworkCallback extends CustomTarget<Bitmap> {
    /**
     * Each pair of characters becomes one byte, built from the positions of its two characters in
     * the lookup string, with the first shifted into the high four bits. A trailing odd character
     * is ignored. Any exception is printed and an empty string is returned, including the one from
     * indexing byte 0 when the input has fewer than two characters.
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
            // Byte i is undone with the already decoded byte i-1, so the loop must run forward.
            // For example, raw bytes 0x10 and 0x20 give 0x10^123 = 0x6B, then 0x6B^0x20^28 = 0x57.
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
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap picture = (Bitmap) resource;
        HashMap hashMap = this.metadata;
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();  // new instance of builder

        // A key that is not in the map is written as the text "null", because String.valueOf turns
        // a null object into that word.
        metadataBuilder.putString(decryptString(""), String.valueOf(hashMap.get(decryptString(""))));
        metadataBuilder.putString(decryptString(""), String.valueOf(hashMap.get(decryptString(""))));
        metadataBuilder.putBitmap(decryptString(""), picture);
        metadataBuilder.putString(decryptString(""), String.valueOf(hashMap.get(decryptString(""))));
        metadataBuilder.putString(decryptString(""), this.source.lyricsBuilder.toString());

        MediaMetadataCompat mediaMetadata = metadataBuilder.build();
        MediaDescriptionCompat description = mediaMetadata.getDescription();
        // The item is rebuilt from the description, so only the fields that MediaDescriptionCompat
        // takes from the metadata reach the queue.
        MediaBrowserCompat.MediaItem updatedItem = new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);

        queue.set(index, updatedItem);
    }

    public MediaItemArtworkCallback(MediaInfoLoader source, HashMap metadata) {
        this.source = source;
        this.metadata = metadata;
        // Read when the callback is created, not when the bitmap arrives.
        this.queue = BitmapCompressor.getInstance().target;
        this.index = BitmapCompressor.getInstance().quality;
    }
    public final MediaInfoLoader source;
    public final HashMap metadata;
    // The queue and the slot of the song whose artwork this is, taken when the load starts
    public final List queue;
    public final int index;
    @Override
    public final void onLoadCleared(Drawable errorDrawable) {

    }
}
