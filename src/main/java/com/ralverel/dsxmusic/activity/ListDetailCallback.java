/*
 * Handles the HTTP response for ListDetailActivity. onSuccess ends the pull-to-refresh, parses the
 * JSON body and installs a new MusicListAdapter with a code 1 SongRowClickListener over one field
 * read as a list of song maps; onFailure only ends the refresh. decrypt turns hex constants into
 * the keys read from the response.
 */
package com.ralverel.dsxmusic.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.dsxmusic.adapter.MusicListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * Fills the playlist detail screen from the response. Each refresh replaces the adapter rather
 * than updating it.
 */
public final class ListDetailCallback extends HttpCallback {

    public final ListDetailActivity activity;

    public ListDetailCallback(ListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, Object response) {
        // The cast sits outside the try, so a response that is not a String throws
        // ClassCastException instead of being caught below.
        String data = (String) response;
        // Stopped before parsing, so the indicator ends even on bad input.
        activity.binding.srl.finishRefresh(true);
        try {
            HashMap<String, Object> jsonMap = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // Gson turns nested values of a HashMap<String, Object> into its own map and list
            // types, so the field is written back to JSON and parsed again to get an ArrayList of
            // HashMaps.
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(jsonMap.get(decrypt("1e4f514d5d58524d50"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            // The transition starts before the adapter swap so the change in the list animates.
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            // The parsed list goes straight into the adapter and is not stored on the activity.
            ListDetailActivity.setMusicAdapter(activity, new MusicListAdapter(list));
            // The click listener receives the same list instance as the adapter, so clicked
            // positions index into it.
            ListDetailActivity.getMusicAdapter(activity).setOnItemClickListener(new SongRowClickListener(1, this, list));
            activity.binding.rv.setAdapter(ListDetailActivity.getMusicAdapter(activity));
        } catch (JsonSyntaxException | NullPointerException e) {
            // Malformed JSON, or a null map when Gson returns null for a null body, is only
            // printed, and the previous adapter stays.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Failure only stops the indicator; the previous list stays shown.
        activity.binding.srl.finishRefresh(false);
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decrypt(String s) {
        byte b0 = 87;
        try {
            // Two hex characters make one byte, so an odd trailing character is dropped.
            byte[] bytes = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            for (int i = 0; i < bytes.length; i++) {
                // Only lowercase hex digits are found; the first character of each pair gives the
                // high four bits, the second the low four.
                bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[(i * 2) + 1]));
            }
            byte a = bytes[0];
            // Same scheme as the other callbacks but with different constants.
            bytes[0] = (byte) (a ^ 0x73);
            for (int i = 1; i < bytes.length; i++) {
                a = bytes[i];
                // bytes[i - 1] already holds the decoded previous byte, so each byte depends on
                // the decoded byte before it, not on the raw input.
                bytes[i] = (byte) (a ^ bytes[i - 1] ^ b0);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
