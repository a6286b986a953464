/*
 * Builds HomeTwoFragment's tab pages from a JSON response: every entry of the tabs array becomes a
 * PlayListFragment with one string argument plus a tab title, both appended to lists the fragment
 * owns. Once the loop ends, a ViewPager2 adapter is created over the filled fragment list and a
 * TabLayoutMediator links the tab strip to the pager. Failures passed to onFailure are ignored.
 */
package com.ralverel.dsxmusic.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralverel.dsxmusic.adapter.ViewPager2Adapter;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.material.tabs.TabLayoutMediator;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralverel.dsxmusic.activity.ListActionListener;

public final class HomeTabsCallback extends http.HttpCallback {

    public final HomeTwoFragment fragment;

    public HomeTabsCallback(HomeTwoFragment homeTwoFragment) {
        this.fragment = homeTwoFragment;
    }

    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final void onSuccess(int code, Object body) {
        String json = (String) body;
        HomeTwoFragment homeTwoFragment = this.fragment;
        try {
            HashMap hashMap = (HashMap) new Gson().fromJson(json, new HomeTabsHashMapToken().getType());
            ArrayList<HashMap<String, Object>> list = (ArrayList) new Gson().fromJson(new Gson().toJson(hashMap.get(decryptString("0f504040"))), new HomeTabsListMapToken().getType());
            // Tabs are read from the second element of the outer array, so that array must hold at
            // least two entries.
            ArrayList<HashMap<String, Object>> tabs = (ArrayList) new Gson().fromJson(new Gson().toJson(list.get(1).get(decryptString("0f504040"))), new HomeTabsListMapToken2().getType());
            for (int index = 0; index < tabs.size(); index++) {
                Bundle bundle = new Bundle();
                // String.valueOf turns a missing value into the text "null" rather than failing,
                // so each entry still gets a page.
                bundle.putString(decryptString("0258"), String.valueOf(tabs.get(index).get(decryptString("0258"))));
                Fragment playListFragment = new PlayListFragment();
                playListFragment.setArguments(bundle);
                // The page and its title are appended in the same pass, which keeps index i of
                // both lists on the same tab; nothing here clears either list before appending.
                HomeTwoFragment.getFragments(homeTwoFragment).add(playListFragment);
                HomeTwoFragment.getTabTitles(homeTwoFragment).add(String.valueOf(tabs.get(index).get(decryptString("055a595d"))));
            }
            // The adapter is built only after the loop, so it receives the complete fragment list.
            ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(homeTwoFragment.context, HomeTwoFragment.getFragments(homeTwoFragment));
            // Keeps three pages on each side of the current one alive, and the next line turns off
            // saving of the pager's state.
            homeTwoFragment.binding.viewPager.setOffscreenPageLimit(3);
            homeTwoFragment.binding.viewPager.setSaveEnabled(false);
            homeTwoFragment.binding.viewPager.setAdapter(viewPager2Adapter);
            new TabLayoutMediator(homeTwoFragment.binding.tab, homeTwoFragment.binding.viewPager, new ListActionListener(19, this)).attach();
        } catch (JsonSyntaxException | NullPointerException e) {
            // Pages added before the failure remain in the fragment's lists, but no adapter or
            // mediator is set.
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

            byte keyByte = (byte) 85;
            // Same chaining as the other decoders, seeded with 0x6b and keyed with 85.
            byte lastByte = (byte) (resultBytes[0] ^ 0x6b);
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
