/*
 * Turns an HTTP response into the home fragment's new-song list. onSuccess reads the body as a
 * JSON map and takes the object under one key. It reads that object as a second map and takes the
 * list under another key; both keys come from stringDecrypt. The list fills a NewSongAdapter set
 * on the fragment's newRv. Parse errors and missing keys are printed and leave the list as it was,
 * and onFailure does nothing.
 */
package com.ralverel.dsxmusic.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.dsxmusic.adapter.NewSongAdapter;
import com.ralverel.dsxmusic.base.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.dsxmusic.activity.CardAndLabelListener;

public final class HomeOneCallback extends HttpCallback {
    public final HomeOneFragment fragment;


    public HomeOneCallback(HomeOneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int code, Object body) {

        String json = (String) (body);
        try {
            HashMap<String, Object> map = new Gson().fromJson(json, new HomeOneHashMapToken().getType());
            Object result = map.get(stringDecrypt(""));
            // Sending the nested value back through toJson lets Gson rebuild it as a typed map
            // instead of the generic object the first parse produced.
            map = new Gson().fromJson(new Gson().toJson(result), new HomeOneHashMapToken2().getType());
            ArrayList<HashMap<String, Object>> songs = new Gson().fromJson(new Gson().toJson(map.get(stringDecrypt(""))), new HomeOneListMapToken().getType());

            // The transition must begin before setAdapter so the swap is animated.
            TransitionManager.beginDelayedTransition(fragment.binding.newRv, new AutoTransition());

            BaseAdapter<HashMap<String, Object>> baseAdapter = new NewSongAdapter(songs);
            baseAdapter.setOnItemClickListener(new CardAndLabelListener(18));
            fragment.binding.newRv.setItemViewCacheSize(99);
            fragment.binding.newRv.setAdapter(baseAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onFailure(Exception e) {

    }



    /**
     * Each pair of characters becomes one byte, high nibble then low, each taken as its position
     * in the lookup string; a 5-character input gives 2 bytes and drops the last character. The
     * first byte is XORed with 19, and each later byte with the already-processed previous byte
     * and 125.
     */
    public  static String stringDecrypt(String encryted) {
        String data = "";
        try {
            int arrLen = encryted.length() / 2;
            char[] chars = encryted.toCharArray();
            byte[] bytes = new byte[arrLen];
            for (int i = 0; i < arrLen; i++) {
                bytes[i] = (byte) ((data.indexOf(chars[i * 2]) << 4) | data.indexOf(chars[i * 2 + 1]));
            }
            //译码解密
            byte filter = (byte) 125;
            bytes[0] = (byte) (bytes[0] ^ 19);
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
