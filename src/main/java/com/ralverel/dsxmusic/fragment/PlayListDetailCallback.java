/*
 * Shows a playlist's songs. The response's top-level map is read under one decoded key, that value
 * is re-parsed with Gson as a list of maps, and the list is handed to a MusicAdapter. The same
 * list instance also goes to the click listener, so the adapter and the listener see the same
 * songs. Failures passed to onFailure are ignored.
 */
package com.ralverel.dsxmusic.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.ralverel.dsxmusic.adapter.MusicAdapter;
import com.ralverel.dsxmusic.base.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.dsxmusic.activity.ListActionListener;

public final class PlayListDetailCallback extends http.HttpCallback {

    public final PlayListDetailFragment fragment;

    public PlayListDetailCallback(PlayListDetailFragment playListDetailFragment) {
        this.fragment = playListDetailFragment;
    }

    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final void onSuccess(int code, Object body) {
        String json = (String) body;
        PlayListDetailFragment playListDetailFragment = this.fragment;
        try {
            // A null or empty body makes Gson return null here, so hashMap.get on the next line
            // throws the NullPointerException caught below.
            HashMap hashMap = (HashMap) new Gson().fromJson(json, new PlayListSongsHashMapToken().getType());
            ArrayList<HashMap<String, Object>> songs = (ArrayList) new Gson().fromJson(new Gson().toJson(hashMap.get(decryptString("5f16081404010b1409"))), new PlayListSongsListMapToken().getType());
            // The transition is begun before setAdapter so the change in the list's content
            // animates on the next layout.
            TransitionManager.beginDelayedTransition(playListDetailFragment.binding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> musicAdapter = new MusicAdapter(songs);
            musicAdapter.setOnItemClickListener(new ListActionListener(20, songs));
            // Replaces any previous adapter, which drops an earlier song list.
            playListDetailFragment.binding.rv.setAdapter(musicAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Decodes a hex string, then undoes the chained XOR applied to its bytes.
    public static String

    decryptString(String data)
    {
        try
        {
            int length = data.length() / 2;
            char[] hexChars = data.toCharArray();
            byte[] resultBytes = new byte[length];

            for (int i = 0; i < length; i++)
            {
                int hexIndex = i * 2;
                int high = "0123456789abcdef".indexOf(hexChars[hexIndex]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[hexIndex + 1]);

                resultBytes[i] = (byte) (high | low);
            }

            byte keyByte = (byte) 14;
            // Seeded with 0x32 and keyed with 14: o0 = b0^0x32, then o(i) = o(i-1)^b(i)^14.
            byte lastByte = (byte) (resultBytes[0] ^ 0x32);
            resultBytes[0] = lastByte;
            for (int i = 1; i < length; i++)
            {
                lastByte = (byte) (lastByte ^ resultBytes[i] ^ keyByte);
                resultBytes[i] = lastByte;
            }

            return new String(resultBytes, "UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
