/*
 * Handles the reply to a media-info HTTP request by unpacking nested JSON with Gson, building
 * timed lyric text, and turning selected fields into a playable MediaItem. That item is stored in
 * the shared BitmapCompressor list at its current cursor. Two follow-up jobs then start from the
 * same data: a Glide bitmap load of the artwork, handed to MediaItemArtworkCallback, and a second
 * API request built around the item's media id, handled by SongPlayTask. Every key and fixed text
 * is produced at run time by decryptString.
 */
package com.ralverel.dsxmusic.notification;

import android.graphics.Bitmap;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.dsxmusic.application.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import http.ApiCall;
import http.ApiRequest;
import com.ralverel.dsxmusic.utils.CommonHelper;

public final class MediaInfoLoader extends http.HttpCallback {

    /**
     * Rebuilt on each successful reply, so it holds only the lyric text from the latest response.
     */
    public StringBuilder lyricsBuilder;
    /**
     * Reads the input as lowercase hex pairs, then undoes a chained XOR. The first byte is XORed
     * with 2, each later byte is XORed with the previous output byte and 0x71, and the result is
     * read as UTF-8. For input 0a0b, the bytes 0x0a and 0x0b become 0x08 and then 0x08^0x0b^0x71 =
     * 0x72. A trailing odd character is ignored, and an empty input throws at bytes[0], which is
     * caught and turned into an empty result.
     */
    public static String decryptString(String encryptedString) {
        try {
            int len = encryptedString.length() / 2;
            char[] chars = encryptedString.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                int high = "0123456789abcdef".indexOf(chars[index]) << 4;
                int low = "0123456789abcdef".indexOf(chars[index + 1]);
                bytes[i] = (byte) (high | low);
            }
            byte key = 0x71;
            bytes[0] = (byte) (bytes[0] ^ 2);
            for (int i = 1; i < len; i++) {
                bytes[i] = (byte) (bytes[i- 1] ^ bytes[i] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    @Override
    public final void onSuccess(int code, Object response) {
        String json = (String) response;
        try {
            // Each level is serialized again with toJson and reparsed so that a nested value
            // becomes its own HashMap. If a key is absent, toJson yields JSON null, the parse
            // returns null, and the next get throws a NullPointerException that the catch below
            // absorbs.
            HashMap map = (HashMap) new Gson().fromJson(json, new MediaInfoHashMapToken().getType());
            HashMap innerMap = (HashMap) new Gson().fromJson(new Gson().toJson(map.get(decryptString("66746464"))), new MediaInfoHashMapToken2().getType());
            HashMap detailMap = (HashMap) new Gson().fromJson(new Gson().toJson(innerMap.get(decryptString("716d70787f767978"))), new MediaInfoHashMapToken3().getType());
            lyricsBuilder = new StringBuilder();
            // String.valueOf turns an absent or JSON-null entry into text, so the lyrics step is
            // skipped only when the entry's text equals the decoded value; any other value is
            // parsed as a list of maps.
            if (!String.valueOf(innerMap.get(decryptString("6e6f607e746b76"))).equals(decryptString("6c6a6871"))) {
                ArrayList entryList = (ArrayList) new Gson().fromJson(new Gson().toJson(innerMap.get(decryptString("6e6f607e746b76"))), new MediaInfoListMapToken().getType());
                int len = entryList.size();
                if (len != 0) {
                    for (int i = 0; i < len; i++) {
                        // The int cast applies before the multiply, so a time of 12.7 becomes 12
                        // and then 12000 for formatTime. Each entry appends a prefix, the
                        // formatted time, a separator, its text and a terminator.
                        lyricsBuilder.append(decryptString("59"))
                                .append(CommonHelper.formatTime(Long.parseLong(String.valueOf((int) Double.parseDouble(String.valueOf(((HashMap) entryList.get(i)).get(decryptString("766c7579")))) * 1000))))
                                .append(decryptString("2c6f711c"))
                                .append(((HashMap) entryList.get(i)).get(decryptString("6e74767a58447a6a7b")))
                                .append(decryptString("08"));
                    }
                }
            }
            MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
            metadataBuilder.putString(decryptString("637e7b676c777c3b3279707c793e32796064747464643e1b7c6b726d7c69777a6c6c6978"),String.valueOf(detailMap.get(decryptString("716d7078585e7d79"))));
            metadataBuilder.putString(decryptString("637e7b676c777c3b3279707c793e32796064747464643e1b7c6b726d7c69777d7766676c6c6978"),String.valueOf(detailMap.get(decryptString("6362776c6b76"))));
            metadataBuilder.putString(decryptString("637e7b676c777c3b3279707c793e32796064747464643e1279707c796f677c"),String.valueOf(detailMap.get(decryptString("6b7c"))));
            metadataBuilder.putString(decryptString("637e7b676c777c3b3279707c793e32796064747464643e1b7c6b726d7c69776a706761606a68756c7770"), lyricsBuilder.toString());
            MediaDescriptionCompat description = metadataBuilder.build().getDescription();
            // Only the description of the built metadata carries over into the playable item, not
            // the metadata object itself.
            MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            MediaDescriptionCompat mediaDescription = mediaItem.getDescription();
            List list = BitmapCompressor.getInstance().target;
            BitmapCompressor bitmapCompressor = BitmapCompressor.getInstance();
            // set replaces an element rather than adding one, so the shared list must already hold
            // an element at the cursor index; otherwise it throws IndexOutOfBoundsException, which
            // the catch below does not cover.
            list.set(bitmapCompressor.quality, mediaItem);
            RequestManager requestManager = Glide.with(Application.instance);
            RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap();
            RequestBuilder normalRequest = requestBuilder.load(String.valueOf(detailMap.get(decryptString("72687b"))));
            // Integer.MIN_VALUE for both sides is Glide's original-size marker, so the load is not
            // scaled to a target view, and IMMEDIATE ranks it ahead of lower-priority loads.
            RequestBuilder requestBuilder2 = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) normalRequest.centerCrop()).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).priority(Priority.IMMEDIATE);
            // The artwork result goes to a callback that is given this loader and the detail map.
            requestBuilder2.into(new MediaItemArtworkCallback(this, detailMap));
            decryptString("6a6d71753b64713072737c7a36346f7369303c7c3033737c7a362c3d282a276f736938263d");
            com.ralverel.dsxmusic.utils.TextTransformer.transform(decryptString("777767663e7c67367e7b676c777c4a477c287c6727736c7a28276d766d7c696d665c4f625c16676a6a6a6a6f67347d6c733c276f736938397a637062663e7f64216e687762663e74676a6a6a6a6f67246d6b76607729276d766d7c696d665c4f625c16676a6a6a6a6f1e4f606a45457f78687e6e3a3e606a3c2733333c7d6639706a77627377297c67237c7864292f7d70696266775a5b766f2f6535613e787d227b71733431786c6e7d64382a7b7c736e606c323e6c717334246b7f2b7c67256a7c28") + mediaDescription.getMediaId() + decryptString("2427736a776c6a6c7c352e7a6c77626460323b72797f764a4d7c287c67397a6072696c68271b6f7e7e1e3b72797f764c4b7c287c673a737a7029287a6968"));
            // The request URL joins the decoded prefix with transformed text that embeds the
            // item's media id, and it is passed to ApiRequest with a null second argument.
            String prefix = decryptString("6a6d71753b64713072737c7a36346f7369303c7c3033737c7a362c3d282a276f736938263d");
            String requestString = prefix + com.ralverel.dsxmusic.utils.TextTransformer.transform(decryptString("777767663e7c67367e7b676c777c4a477c287c6727736c7a28276d766d7c696d666b7d4a4f625c1a6b6c6c6f6f676f347d6c733c276f736938216e687762663e786b6c6c6f6f676f246d6b76607729276d766d7c696d666b7d4a4f625c1a6b6c6c6f6f67165a6c797e7d727f417a14016f5f696a766d363e606a3c39706a77627377297c67237c7864292f7d70696266775a5b766f2f6535613e787d227b71733431786c6e7d64382a7b7c736e606c323e6c717334246b7f2b7c67256a7c28") + mediaDescription.getMediaId() + decryptString("2427736a776c6a6c7c352e7a6c77626460323b72797f764a4d7c287c67397a6072696c68271b6f7e7e1e3b72797f764c4b7c287c673a737a7029287a6968"));
            ApiRequest aRequest = new ApiRequest(requestString, null);
            ApiCall aCall = new ApiCall(aRequest);
            // The reply to this follow-up request is handled by SongPlayTask.
            aCall.enqueue(new SongPlayTask());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so nothing is stored or loaded when the request fails.
     */
    @Override
    public final void onFailure(Exception exception) {
    }
}
