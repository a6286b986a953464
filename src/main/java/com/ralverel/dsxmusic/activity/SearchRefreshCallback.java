/*
 * Handles a fresh search response by replacing the activity's result list with the parsed list and
 * building a new MusicAdapter on it, so earlier paging is discarded. Item clicks and more-button
 * clicks each get their own SearchDetailItemListener holding this callback. On failure only the
 * refresh indicator is closed, as unsuccessful.
 */
package com.ralverel.dsxmusic.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.dsxmusic.adapter.MusicAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public final class SearchRefreshCallback extends HttpCallback {
    public final SearchDetailActivity activity;

    public SearchRefreshCallback(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, Object response) {
        String data = (String) response;
        // Refresh is closed first, so the indicator stops even if parsing then throws.
        activity.binding.srl.finishRefresh(true);
        try {
            HashMap<String, Object> jsonMap = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(jsonMap.get(decrypt("0f647678627d60"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            // Results are replaced, not appended; the load-more callback later adds to this same
            // list through getResults.
            SearchDetailActivity.setResults(activity, list);
            SearchDetailActivity.setMusicAdapter(activity, new MusicAdapter(SearchDetailActivity.getResults(activity)));
            SearchDetailActivity.getMusicAdapter(activity).setOnItemClickListener(new SearchDetailItemListener(this));
            SearchDetailActivity.getMusicAdapter(activity).setOnMoreClickListener(new SearchDetailItemListener(this));
            activity.binding.rv.setAdapter(SearchDetailActivity.getMusicAdapter(activity));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        activity.binding.srl.finishRefresh(false);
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
            // The first byte is XORed with 0x6E; each later byte is XORed with the previous
            // decoded byte and 0x67, so order matters.
            bytes[0] = (byte) (a ^ 0x6E);
            for (int i = 1; i < bytes.length; i++) {
                a = bytes[i];
                bytes[i] = (byte) (a ^ bytes[i - 1] ^ 0x67);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
