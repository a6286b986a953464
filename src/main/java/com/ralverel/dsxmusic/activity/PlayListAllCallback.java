/*
 * Turns a playlist-category response into tabs. One nested list is picked out of the JSON, and
 * each of its entries becomes a PlayListFragment plus a tab title, both appended to the activity's
 * lists. The filled fragment list then backs a ViewPager2 adapter, and a TabLayoutMediator links
 * the tab layout to that pager. JSON field names come from decrypt at run time.
 */
package com.ralverel.dsxmusic.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralverel.dsxmusic.adapter.ViewPager2Adapter;
import com.ralverel.dsxmusic.fragment.PlayListFragment;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.android.material.tabs.TabLayoutMediator;

public final class PlayListAllCallback extends HttpCallback {
    public final PlayListAllActivity activity;

    public PlayListAllCallback(PlayListAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, Object response) {
        String data = (String) response;
        try {
            HashMap<String, Object> map = new Gson().fromJson(data, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // Values parsed as Object come back as generic maps and lists, so the value is written
            // back to JSON and parsed again to get a typed list of maps.
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(map.get(decrypt("404d5d5d"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            // Index 1 of the outer list is read, so the response must hold at least two entries
            // there; that entry's nested list under the same key replaces list.
            list = new Gson().fromJson(new Gson().toJson(list.get(1).get(decrypt("404d5d5d"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                Bundle bundle = new Bundle();
                // String.valueOf turns a missing field into the text "null" instead of failing.
                bundle.putString(decrypt("4d45"), String.valueOf(list.get(i).get(decrypt("4d45"))));
                PlayListFragment fragment = new PlayListFragment();
                fragment.setArguments(bundle);
                // Fragments and titles are appended in the same order, so index i in both lists is
                // the same entry. Repeated calls append rather than replace.
                PlayListAllActivity.getFragments(activity).add(fragment);
                PlayListAllActivity.getTabTitles(activity).add(String.valueOf(list.get(i).get(decrypt("4a474440"))));
            }
            ViewPager2Adapter adapter = new ViewPager2Adapter((FragmentActivity) activity.context, PlayListAllActivity.getFragments(activity));
            activity.binding.viewPager.setOffscreenPageLimit(3);
            activity.binding.viewPager.setAdapter(adapter);
            // The mediator calls the ListActionListener of kind 14 as its strategy for setting up
            // each tab.
            TabLayoutMediator mediator = new TabLayoutMediator(activity.binding.tab, activity.binding.viewPager, new ListActionListener(14, this));
            mediator.attach();
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decrypt(String s) {
        byte b0 = 72;
        try {
            byte[] bytes = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            for (int i = 0; i < bytes.length; i++) {
                // Two lowercase hex digits make one byte, e.g. "1f" gives (1 << 4) | 15 = 31; any
                // other character makes indexOf return -1.
                bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[(i * 2) + 1]));
            }
            byte a = bytes[0];
            bytes[0] = (byte) (a ^ 0x24);
            for (int i = 1; i < bytes.length; i++) {
                a = bytes[i];
                // The chain uses the previous byte after it has been decoded, so decoding must run
                // in order from the first byte.
                bytes[i] = (byte) (a ^ bytes[i - 1] ^ b0);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
