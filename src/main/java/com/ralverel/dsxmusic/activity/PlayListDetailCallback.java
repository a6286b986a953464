/*
 * Fills the playlist detail screen from a response. The song list is pulled from the JSON and
 * shown through a new MusicAdapter, and its row clicks and more-button clicks go to listeners that
 * hold this callback. Field names come from decodeString, which uses the same hex and XOR-chain
 * scheme as the other callbacks but with its own constants.
 */
package com.ralverel.dsxmusic.activity;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.dsxmusic.adapter.MusicAdapter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import http.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class PlayListDetailCallback extends HttpCallback {
    public final PlayListDetailActivity activity;
    public PlayListDetailCallback(PlayListDetailActivity activity) {
        this.activity = activity;
    }
    public static String decodeString(String encryptedText) {
        try {
            byte key = (byte) 36;
            int dataLength = encryptedText.length() / 2;
            char[] hexChars = encryptedText.toCharArray();
            byte[] bytes = new byte[dataLength];

            // 将十六进制字符串转换为字节数组
            for (int i = 0; i < dataLength; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(hexChars[i * 2]) << 4) | "0123456789abcdef".indexOf(hexChars[i * 2 + 1]));
            }

            // 按字节异或解密
            byte prevByte = (byte) (bytes[0] ^ 1);
            // The first byte is XORed with 1 only; each later byte is XORed with the decoded byte
            // before it and with the key 36.
            bytes[0] = prevByte;
            for (int i = 1; i < dataLength; i++) {
                byte newVal = (byte) (bytes[i] ^ prevByte ^ key);
                bytes[i] = newVal;
                prevByte = newVal;
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    @Override
    public final void onSuccess(int code, Object data) {
        String result = (String) data;
        // Refresh is reported as finished before parsing, so the indicator stops even when the
        // body fails to parse.
        activity.binding.srl.finishRefresh(true);
        try {
            // 将 JSON 字符串转换为 Map
            HashMap<String, Object> resMap = new Gson().fromJson(result, new PlayListDetailHashMapToken().getType());
            // Serialising the extracted value again lets Gson rebuild it as a typed list of maps.
            ArrayList<HashMap<String, Object>> songList = new Gson().fromJson(new Gson().toJson( resMap.get(decodeString("6c3c223e2e2b213e23"))), new PlayListDetailListMapToken().getType());
            AutoTransition autoTransition=new AutoTransition();
            // The transition starts before the adapter changes, so the swap is animated on the
            // list.
            TransitionManager.beginDelayedTransition(activity.binding.rv,autoTransition);
            PlayListDetailActivity.setMusicAdapter(activity, new MusicAdapter(songList));

            // The click listener receives songList, the same list object the adapter was built from.
            PlayListDetailActivity.getMusicAdapter(activity).setOnItemClickListener(new SongRowClickListener(
                    2,this,
                    songList));
            PlayListDetailActivity.getMusicAdapter(activity).setOnMoreClickListener(new ListActionListener(
                    16, this));
            activity.binding.rv.setAdapter(PlayListDetailActivity.getMusicAdapter(activity));
        }catch (JsonSyntaxException | NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception error) {
        // The refresh ends as unsuccessful, and the existing adapter and list stay as they were.
        activity.binding.srl.finishRefresh(false);

    }
}
