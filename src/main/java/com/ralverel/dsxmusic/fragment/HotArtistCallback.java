/*
 * Fills the fragment's artist list from a JSON response. It walks one object level and then one
 * array level, re-parsing each with Gson against a token type, and hands the resulting list to an
 * adapter with a click listener. A delayed Slide transition is begun before the adapter is set, so
 * the change animates. Failures passed to onFailure are ignored.
 */
package com.ralverel.dsxmusic.fragment;

import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.ralverel.dsxmusic.adapter.HotArtistAdapter;
import com.ralverel.dsxmusic.base.BaseAdapter;
import com.ralverel.dsxmusic.utils.StartSnapHelper;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.dsxmusic.activity.ListActionListener;

public final class HotArtistCallback extends http.HttpCallback {

    public final HomeOneFragment fragment;

    public HotArtistCallback(HomeOneFragment homeOneFragment) {
        this.fragment = homeOneFragment;
    }

    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final void onSuccess(int code, Object body) {
        String json = (String) body;
        HomeOneFragment homeOneFragment = this.fragment;
        try {
            HashMap hashMap = (HashMap) new Gson().fromJson(json, new HotArtistHashMapToken().getType());
            // A missing outer key gives null here: toJson(null) is the text null, which parses
            // back to null, so the next data.get throws the NullPointerException caught below.
            HashMap data = (HashMap) new Gson().fromJson(new Gson().toJson(hashMap.get(decryptString("746e7e7e"))), new HotArtistHashMapToken2().getType());
            ArrayList<HashMap<String, Object>> artists = (ArrayList) new Gson().fromJson(new Gson().toJson(data.get(decryptString("71786d76716c534e716c"))), new HotArtistListMapToken().getType());
            // The changed items slide in from the end edge.
            TransitionManager.beginDelayedTransition(homeOneFragment.binding.artistList, new Slide(Gravity.END));
            BaseAdapter<HashMap<String, Object>> hotArtistAdapter = new HotArtistAdapter(artists);
            hotArtistAdapter.setOnItemClickListener(new ListActionListener(18, this));
            // Up to 99 off-screen artist views stay cached instead of being rebound.
            homeOneFragment.binding.artistList.setItemViewCacheSize(99);
            homeOneFragment.binding.artistList.setAdapter(hotArtistAdapter);
            // A new snap helper is attached each time a response succeeds.
            new StartSnapHelper().attachToRecyclerView(homeOneFragment.binding.artistList);
        } catch (JsonSyntaxException | NullPointerException e) {
            // The artist list keeps whatever adapter it had before.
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

            byte keyByte = (byte) 107;
            // The first byte is XORed with 0x10, and every later byte with the previous result and
            // 107, for example o1 = o0^b1^107.
            byte lastByte = (byte) (resultBytes[0] ^ 0x10);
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
