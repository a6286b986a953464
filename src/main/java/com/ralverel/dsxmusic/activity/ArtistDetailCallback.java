/*
 * Handles the HTTP reply for the artist detail screen. It dismisses the shared loading dialog,
 * then uses Gson to unwrap the JSON body two levels down to a list of song maps, with map keys
 * produced at run time by decodeString. The list goes into a MusicAdapter that is installed on the
 * activity's RecyclerView with an animated transition. Parse errors or missing levels are printed
 * and leave the list as it was.
 */
package com.ralverel.dsxmusic.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.dsxmusic.utils.CommonHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.dsxmusic.adapter.MusicAdapter;
import com.ralverel.dsxmusic.base.BaseAdapter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import http.HttpCallback;

public final class ArtistDetailCallback extends HttpCallback {
    public final ArtistDetailActivity activity;


    public ArtistDetailCallback(ArtistDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the input as lowercase hex pairs into bytes, then unchains them in order: the first
     * byte is XORed with a fixed constant, and each later byte with the previous decoded byte and
     * the key. An odd trailing character is ignored. Uppercase digits give -1 from indexOf and
     * yield a different byte without any exception. An empty input throws on bytes[0], which is
     * caught, so the result is "".
     */
    public static String decodeString(String encryptedText) {
        try {
            byte key = (byte) 72;
            int dataLength = encryptedText.length() / 2;
            char[] hexChars = encryptedText.toCharArray();
            byte[] bytes = new byte[dataLength];

            // 将十六进制字符串转换为字节数组
            for (int i = 0; i < dataLength; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(hexChars[i * 2]) << 4) | "0123456789abcdef".indexOf(hexChars[i * 2 + 1]));
            }

            // 按字节异或解密
            byte prevByte = (byte) (bytes[0] ^ 0x30);
            bytes[0] = prevByte;
            for (int i = 1; i < dataLength; i++) {
                byte newVal = (byte) (bytes[i] ^ prevByte ^ key);
                bytes[i] = newVal;
                prevByte = newVal;
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public final void onSuccess(int code, Object data) {
        String result = (String) data;
        // The dialog is dismissed before parsing, so a parse failure below never leaves it
        // showing.
        CommonHelper.loadingDialog.dismiss();
        try {
            // 将 JSON 字符串转换为 Map
            HashMap<String, Object> resMap = new Gson().fromJson(result, new ArtistDetailHashMapToken().getType());
            // Writing the nested value back to JSON and parsing it again turns Gson's untyped
            // object into a typed HashMap. A missing level surfaces as a NullPointerException,
            // which is caught below.
            HashMap<String, Object> dataMap = new Gson().fromJson(new Gson().toJson( resMap.get(decodeString("544d5d5d"))), new ArtistDetailHashMapToken2().getType());
            ArrayList<HashMap<String, Object>> songs = new Gson().fromJson(new Gson().toJson( dataMap.get(decodeString("5c4d524f"))), new ArtistDetailListMapToken().getType());

            // Started before setAdapter so that the adapter swap is animated.
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            BaseAdapter<HashMap<String,Object>> musicAdapter=new MusicAdapter(songs);
            // Action code 10 is handed to ListActionListener together with the adapter that holds
            // the songs.
            musicAdapter.setOnItemClickListener(new ListActionListener(10, musicAdapter));
            activity.binding.rv.setAdapter(musicAdapter);
        }catch (JsonSyntaxException | NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception error) {
        // The failure path only closes the loading dialog and shows no message.
        CommonHelper.loadingDialog.dismiss();
    }


}
