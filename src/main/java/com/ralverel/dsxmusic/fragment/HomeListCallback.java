/*
 * Turns a JSON response into the items of the fragment's list view, then sets an adapter, a click
 * listener and a snap helper on that view. Each nested step reads one key, writes that value back
 * out with Gson and parses it again against a token's type, so the raw nested value takes that
 * type. Failures passed to onFailure are ignored.
 */
package com.ralverel.dsxmusic.fragment;

import com.ralverel.dsxmusic.adapter.HomeListAdapter;
import com.ralverel.dsxmusic.base.BaseAdapter;
import com.ralverel.dsxmusic.utils.StartSnapHelper;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.dsxmusic.activity.CardAndLabelListener;

/**
 * Fills the home list from the request result. A malformed body or a missing key leaves the list
 * as it was.
 */
public final class HomeListCallback extends http.HttpCallback {

    public final HomeOneFragment fragment;

    public HomeListCallback(HomeOneFragment homeOneFragment) {
        this.fragment = homeOneFragment;
    }

    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final void onSuccess(int code, Object body) {
        String json = (String) body;
        try {
            HashMap hashMap = (HashMap) new Gson().fromJson(json, new HomeListHashMapToken().getType());
            // A missing key yields null, which Gson writes as null and reads back as null, so the
            // following get raises the NullPointerException caught below.
            ArrayList list = (ArrayList) new Gson().fromJson(new Gson().toJson(hashMap.get(decryptString())), new HomeListListMapToken().getType());
            // Only the first element is read, so the array needs at least one entry; both levels
            // look up the same decoded key.
            ArrayList items = (ArrayList) new Gson().fromJson(new Gson().toJson(((HashMap) list.get(0)).get(decryptString())), new HomeListListMapToken2().getType());
            BaseAdapter<HashMap<String, Object>> homeListAdapter = new HomeListAdapter(items);
            homeListAdapter.setOnItemClickListener(new CardAndLabelListener(19));
            HomeOneFragment homeOneFragment = this.fragment;
            // Keeps up to 99 off-screen item views cached rather than rebinding them when they
            // scroll back into view.
            homeOneFragment.binding.list.setItemViewCacheSize(99);
            homeOneFragment.binding.list.setAdapter(homeListAdapter);
            new StartSnapHelper().attachToRecyclerView(homeOneFragment.binding.list);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Decodes a fixed hex string, then undoes the chained XOR applied to its bytes.
    public static String

    decryptString()
    {

        try
        {
            int length = "492a202429".length() / 2;
            char[] hexChars = "492a202429".toCharArray();
            byte[] resultBytes = new byte[length];

            for (int i = 0; i < length; i++)
            {
                int hexIndex = i * 2;
                int high = "0123456789abcdef".indexOf(hexChars[hexIndex]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[hexIndex + 1]);

                resultBytes[i] = (byte) (high | low);
            }

            byte keyByte = (byte) 33;
            // Each later output byte is the previous output XOR the input byte XOR 33; for input
            // bytes b0 and b1 this gives o0 = b0^0x2a and o1 = o0^b1^33.
            byte lastByte = (byte) (resultBytes[0] ^ 0x2a);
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
