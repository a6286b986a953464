/*
 * Parses the home page JSON reply into a list of playlist maps and shows them in the main
 * activity's three-column grid through HomeSongListAdapter. The host must be a MainActivityHost,
 * because onSuccess casts it to reach the activity. A null entry is put first in the list before
 * the adapter is built, and the grid uses HeaderSpanSizeLookup. JSON or null errors are printed
 * and leave the grid untouched.
 */
package com.ralverel.dsxmusic.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.dsxmusic.adapter.HomeSongListAdapter;
import com.ralverel.dsxmusic.base.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class HomeDataCallback extends HttpCallback {
    public final ActivityHost host;
    public HomeDataCallback(ActivityHost host){
        this.host = host;
    }
    /**
     * Decodes a fixed four-byte hex constant with the same chained XOR scheme as the other
     * decoders. It takes no input, so every call returns the same string, and both lookups in
     * onSuccess use that one key.
     */
    public static String decodeKey() {
        try {
            String encryptedHex = "1a0e1e1e";
            char[] hexChars = encryptedHex.toCharArray();
            byte[] bytes = new byte[4];

            // 将十六进制字符串转换为字节数组
            for (int i = 0; i < 4; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(hexChars[i * 2]) << 4) | "0123456789abcdef".indexOf(hexChars[i * 2 + 1]));
            }

            // 按字节异或解密
            byte key = 0x0B;
            byte prevByte = (byte) (bytes[0] ^ 0x7e);
            bytes[0] = prevByte;
            for (int i = 1; i < 4; i++) {
                byte newVal = (byte) (bytes[i] ^ prevByte ^ key);
                bytes[i] = newVal;
                prevByte = newVal;
            }

            // 将解密后的字节数组转换为字符串
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    @Override
    public final void onSuccess(int code, Object data) {
        String result = (String) data;
        try {
            Gson converter = new Gson();

            // 将 JSON 字符串转换为 Map
            HashMap<String, Object> resMap = converter.fromJson(result, new HomeDataHashMapToken().getType());
            // The same key unwraps two levels: first the top-level object, then the list inside
            // it.
            HashMap<String, Object> dataMap = converter.fromJson(converter.toJson(resMap.get(decodeKey())), new HomeDataHashMapToken2().getType());
            ArrayList<HashMap<String, Object>> playlists = converter.fromJson(converter.toJson(dataMap.get(decodeKey())), new HomeDataListMapToken().getType());
            // A host of any other ActivityHost type throws ClassCastException here, which the
            // catch below does not cover.
            MainActivityHost mainHost = (MainActivityHost) host;
            final MainActivity activity = mainHost.activity;
            TransitionManager.beginDelayedTransition(activity.binding.newRv, new AutoTransition());
            // Every playlist shifts down by one, so adapter position 1 holds playlist 0, position
            // 2 holds playlist 1, and so on.
            playlists.add(0,null);

            BaseAdapter<HashMap<String, Object>> browseAdapter = new HomeSongListAdapter(playlists);
            // Action code 13 goes to ListActionListener together with the host, not the adapter.
            browseAdapter.setOnItemClickListener(new ListActionListener(13, mainHost));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity.context, 3);
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup());
            // Lets GridLayoutManager reuse the span indexes it has computed instead of recomputing
            // them on each layout pass.
            gridLayoutManager.getSpanSizeLookup().setSpanIndexCacheEnabled(true);
            activity.binding.newRv.setLayoutManager(gridLayoutManager);
            activity.binding.newRv.setAdapter(browseAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onFailure(Exception error) {
        error.getMessage();
    }
}
