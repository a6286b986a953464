/*
 * Appends a page of search results to the activity's result list and tells the RecyclerView
 * adapter about the new range. The player's queue is rebuilt only when its target is the very same
 * list object this activity last built; the test uses ==, not equals. On failure the load-more
 * indicator closes and pageIndex steps back.
 */
package com.ralverel.dsxmusic.activity;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.dsxmusic.utils.CommonHelper;
import com.ralverel.dsxmusic.notification.BitmapCompressor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * Handles a load-more response by appending results and, when the play queue was built from this
 * list, rebuilding it from every loaded item.
 */
public final class SearchMoreCallback extends HttpCallback {
    public final SearchDetailActivity activity;

    public SearchMoreCallback(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, Object response) {
        String data = (String) response;
        // Load-more is marked finished before parsing, so a bad body still stops the indicator.
        activity.binding.srl.finishLoadMore(true);
        try {
            HashMap<String, Object> jsonMap = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(jsonMap.get(decrypt("3d697b756f706d"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            SearchDetailActivity.getResults(activity).addAll(list);
            // The inserted range starts at the old size: with 20 results and 10 new ones, the size
            // becomes 30 and the range covers positions 20 to 29.
            Objects.requireNonNull(activity.binding.rv.getAdapter()).notifyItemRangeInserted(SearchDetailActivity.getResults(activity).size() - list.size(), list.size());
            // Only the queue built from this list follows it; a queue from another list plays on.
            if (BitmapCompressor.getInstance().target == activity.queue) {
                // clear() empties the old list object, which target and activity.queue still point
                // to, before a new list is assigned to the static field.
                MainActivity.playList.clear();
                MainActivity.playList = new ArrayList<>();
                for (HashMap<String, Object> map : SearchDetailActivity.getResults(activity)) {
                    // Each result becomes playable media metadata with three string fields;
                    // String.valueOf writes the text "null" for a missing field.
                    MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                            .putString(decrypt("3d65607c776c672029626b67622529627b7f6f6f7f7f25006770697667726c6177777263"), String.valueOf(map.get(decrypt("0f766b6363656662"))))
                            .putString(decrypt("3d65607c776c672029626b67622529627b7f6f6f7f7f25006770697667726c666c7d7c77777263"), String.valueOf(map.get(decrypt("1d796c77706d"))))
                            .putString(decrypt("3d65607c776c672029626b67622529627b7f6f6f7f7f2509626b6762747c67"), CommonHelper.textBetween(String.valueOf(map.get(decrypt("11726c70607b7167"))), decrypt("11726c706076"), ""))
                            .build();
                    MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                    MainActivity.playList.add(mediaItem);
                }
                // Both references move to the new list, so the identity check still matches on the
                // next load-more.
                BitmapCompressor.getInstance().target = MainActivity.playList;
                activity.queue = MainActivity.playList;
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        activity.binding.srl.finishLoadMore(false);
        // pageIndex is lowered by one on failure, so the failed page is not counted as loaded.
        activity.pageIndex--;
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decrypt(String s) {
        try {
            byte[] bytes = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[(i * 2) + 1]));
            }
            byte a = bytes[0];
            // This uses the same chain as the other decoders, with 0x5c for the first byte and
            // 0x6a for every later one.
            bytes[0] = (byte) (a ^ 0x5c);
            for (int i = 1; i < bytes.length; i++) {
                a = bytes[i];
                bytes[i] = (byte) (a ^ bytes[i - 1] ^ 0x6a);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
