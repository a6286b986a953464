/*
 * Turns the home header HTTP response into a horizontal card list. The JSON body is parsed into a
 * map, a nested list is pulled out of it, and the cards under that list's first entry feed a new
 * list adapter. That adapter is attached to the header's RecyclerView with start-aligned snapping,
 * and request failures are ignored.
 */
package com.ralverel.dsxmusic.adapter;

import com.ralverel.dsxmusic.base.BaseAdapter;
import com.ralverel.dsxmusic.databinding.ItemHomeHeaderBinding;
import com.ralverel.dsxmusic.utils.StartSnapHelper;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.dsxmusic.activity.ListActionListener;

public final class HomeHeaderCallback extends HttpCallback {
    public final HomeSongListAdapter adapter;
    public final ItemHomeHeaderBinding binding;

    public HomeHeaderCallback(HomeSongListAdapter adapter, ItemHomeHeaderBinding binding) {
        this.adapter = adapter;
        this.binding = binding;
    }

    @Override
    public final void onSuccess(int code, Object response) {
        String body = (String) response;
        try {
            // Each nested value is serialized back to JSON and parsed again with its own type
            // token, which turns generic map contents into typed lists.
            HashMap resp = (HashMap) new Gson().fromJson(body, new HomeHeaderHashMapToken().getType());
            ArrayList dataList = (ArrayList) new Gson()
                    .fromJson(new Gson().toJson(resp.get(stringDecrypt(""))), new HomeHeaderListMapToken().getType());
            ArrayList cardList = (ArrayList) new Gson()
                    .fromJson(new Gson().toJson(((HashMap) dataList.get(0)).get(stringDecrypt(""))), new HomeHeaderListMapToken2().getType());
            BaseAdapter<HashMap<String, Object>> newListAdapter = new HomeListAdapter(cardList);
            newListAdapter.setOnItemClickListener(new ListActionListener(17, this));
            // A cache size of 99 keeps bound card views around instead of rebinding them while
            // scrolling.
            this.binding.rv.setItemViewCacheSize(99);
            this.binding.rv.setAdapter(newListAdapter);
            StartSnapHelper startSnapHelper=new StartSnapHelper();
            startSnapHelper.attachToRecyclerView(binding.rv);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
    }

    // Decodes a hex-encoded, XOR-chained string
    public static String stringDecrypt(String pwd) {
        // Each pair of characters gives one byte from their indexes in a lookup string, high
        // nibble first. The first byte is XORed with 0x45, and each later byte with the previous
        // output byte and 110. On any exception the trace is printed and an empty string returned.
        try {
            int length = pwd.length() / 2;
            char[] chars = pwd.toCharArray();
            byte[] dbytes = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int pos = i2 * 2;
                int high = "".indexOf(chars[pos]) << 4;
                dbytes[i2] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte bbb = (byte) 110;
            byte bb = (byte) (dbytes[0] ^ 0x45);
            dbytes[0] = bb;
            for (int i4 = 1; i4 < length; i4++) {
                bb = (byte) ((bb ^ dbytes[i4]) ^ bbb);
                dbytes[i4] = bb;
            }
            return new String(dbytes,"");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
