/*
 * Handles the first-page playlist request of PlayListFragment. onSuccess stops the pull-to-refresh
 * indicator as successful, then parses the body through two nested maps into a list. It stores
 * that list in the fragment and builds a PlayListAdapter from the stored copy. onFailure stops the
 * indicator as failed, so the indicator is stopped whatever the outcome. The callback passes
 * itself to ListActionListener so item clicks can reach the fragment and binding.
 */
package com.ralverel.dsxmusic.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.dsxmusic.adapter.PlayListAdapter;
import com.ralverel.dsxmusic.base.BaseAdapter;
import com.ralverel.dsxmusic.databinding.FragmentPlaylistBinding;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.dsxmusic.activity.ListActionListener;

public final class PlayListCallback extends HttpCallback {
    public final PlayListFragment fragment;


    public final FragmentPlaylistBinding binding;


    public PlayListCallback(PlayListFragment fragment, FragmentPlaylistBinding binding) {
        super();
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onSuccess(int code, Object body) {
        // Called before parsing, so the indicator stops even when the JSON cannot be read.
        binding.srl.finishRefresh(true);


        try {
            String json = (String) (body);
            HashMap<String, Object> map = new Gson().fromJson(json, new PlayListHashMapToken().getType());
            Object result = map.get(stringDecrypt(""));
            map = new Gson().fromJson(new Gson().toJson(result), new PlayListHashMapToken2().getType());
            ArrayList<HashMap<String, Object>> playlists = new Gson().fromJson(new Gson().toJson(map.get(stringDecrypt(""))), new PlayListListMapToken().getType());
            // Storing the list first makes the fragment's playlists field the list the adapter
            // shows, which later page loads can extend.
            PlayListFragment.setPlaylists(fragment, playlists);

            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());

            // The adapter is built from the fragment's field rather than the local list, so both
            // refer to what setPlaylists stored.
            BaseAdapter<HashMap<String, Object>> baseAdapter = new PlayListAdapter(PlayListFragment.getPlaylists(fragment));
            baseAdapter.setOnItemClickListener(new ListActionListener(21, this));

            binding.rv.setAdapter(baseAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }


    }

    @Override
    public final void onFailure(Exception e) {

        binding.srl.finishRefresh(false);

    }


    /**
     * Converts character pairs to bytes through positions in a lookup string, XORs the first byte
     * with 87 and each later byte with the previous result and 15. It returns an empty string if
     * anything throws.
     */
    public static String stringDecrypt(String encryted) {
        String data = "";
        try {
            int arrLen = encryted.length() / 2;
            char[] chars = encryted.toCharArray();
            byte[] bytes = new byte[arrLen];
            for (int i = 0; i < arrLen; i++) {
                bytes[i] = (byte) ((data.indexOf(chars[i * 2]) << 4) | data.indexOf(chars[i * 2 + 1]));
            }
            //译码解密
            byte filter = (byte) 15;
            bytes[0] = (byte) (bytes[0] ^ 87);
            for (int i = 1; i < arrLen; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ filter);
            }
            return new String(bytes, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
