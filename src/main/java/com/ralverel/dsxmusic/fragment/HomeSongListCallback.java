/*
 * Fills the shared newRv with a three-column grid of playlists from an HTTP response, or reports
 * failure to its listener. The JSON is read as a map, then a nested map, then a list, with keys
 * from stringDecrypt. The view and context are reached by casting the listener to
 * HomeOneFailListener. The body is parsed before that cast, so a parse failure is caught first.
 */
package com.ralverel.dsxmusic.fragment;

import android.view.Gravity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.ralverel.dsxmusic.adapter.HomeSongListAdapter;
import com.ralverel.dsxmusic.base.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.dsxmusic.activity.CardAndLabelListener;

public final class HomeSongListCallback extends HttpCallback {
    public final ApiFailListener listener;


    public HomeSongListCallback(ApiFailListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onSuccess(int code, Object body) {


        String json = (String) (body);
        try {
            HashMap<String, Object> map = new Gson().fromJson(json, new HomeSongListHashMapToken().getType());
            Object result = map.get(stringDecrypt());
            map = new Gson().fromJson(new Gson().toJson(result), new HomeSongListHashMapToken2().getType());
            ArrayList<HashMap<String, Object>> playlists = new Gson().fromJson(new Gson().toJson(map.get(stringDecrypt())), new HomeSongListListMapToken().getType());
            // The listener must be a HomeOneFailListener: a ClassCastException is not among the
            // caught exceptions and would leave onSuccess.
            TransitionManager.beginDelayedTransition(((HomeOneFailListener) listener).binding.newRv, new Slide(Gravity.END));
            BaseAdapter<HashMap<String, Object>> baseAdapter = new HomeSongListAdapter(playlists);

            baseAdapter.setOnItemClickListener(new CardAndLabelListener(17));

            ((HomeOneFailListener) listener).binding.newRv.setLayoutManager(new GridLayoutManager(((HomeOneFailListener) listener).fragment.context, 3));
            ((HomeOneFailListener) listener).binding.newRv.setAdapter(baseAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onFailure(Exception e) {

        e.getMessage();

        // A failed request is passed on so the listener can react, for example by showing a
        // fallback.
        listener.onApiCallFail();
    }



    /**
     * Takes no input: it reads eight characters into four bytes, XORs the first with 56, and
     * chains each later byte with the previous result and 109. Any exception is printed and yields
     * an empty string.
     */
    public  static String stringDecrypt() {
        String data = "";
        try {

            char[] chars = "".toCharArray();
            byte[] bytes = new byte[4];
            for (int i = 0; i < 4; i++) {
                bytes[i] = (byte) ((data.indexOf(chars[i * 2]) << 4) | data.indexOf(chars[i * 2 + 1]));
            }
            //译码解密
            byte filter = (byte) 109;
            bytes[0] = (byte) (bytes[0] ^ 56);
            for (int i = 1; i < 4; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ filter);
            }
            return new String(bytes, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
