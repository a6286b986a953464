/*
 * Shows a screen with a collapsing toolbar and holds two lists, fragments and tab titles, that
 * code outside the class can fill through static getters. initActivity styles the bars and toolbar
 * and then calls getRcmTagList. getRcmTagList sends one request carrying the WebView user agent
 * and hands the reply to PlayListAllCallback.
 */
package com.ralverel.dsxmusic.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.dsxmusic.R;
import com.ralverel.dsxmusic.base.BaseActivity;
import com.ralverel.dsxmusic.databinding.ActivityPlaylistAllBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import http.ApiCall;
import http.ApiRequest;

public class PlayListAllActivity extends BaseActivity<ActivityPlaylistAllBinding> {
    /**
     * Created with the activity and never replaced, so references returned by the getters stay
     * valid.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * The return type is a raw ArrayList, so callers get no compile-time check on element types.
     */
    public static ArrayList getTabTitles(PlayListAllActivity activity) {
        return activity.tabTitles;
    }

    public static ArrayList getFragments(PlayListAllActivity activity) {
        return activity.fragments;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        // titleBar pads the toolbar below the transparent status bar.
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        // The transition name lets a shared-element transition target the content view.
        findViewById(android.R.id.content).setTransitionName(stringDecrypt("", 88));
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 88));
        binding.ctl.setSubtitle(stringDecrypt("", 88) + getString(R.string.app_version_code));
        binding.toolbar.setNavigationOnClickListener(this::handleBackClick);
        getRcmTagList();
    }

    public void getRcmTagList() {
        String url = stringDecrypt("", 88);
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        String uaKey = stringDecrypt("", 88);
        // The header value is the device's default WebView user agent, read anew on each call.
        String uaVal = WebSettings.getDefaultUserAgent(context);
        headers.put(uaKey, uaVal);
        // The request is asynchronous. PlayListAllCallback receives this activity so it can update
        // the screen when the reply arrives.
        new ApiCall(new ApiRequest(url, headers)).enqueue(new PlayListAllCallback(this));
    }

    private void handleBackClick(View v) {
        onBackPressed();
    }

    /**
     * Same decoding chain as the other copies, but with the constants 0x1f and 0x1a. With key 88,
     * keyChar is 0x1F ^ 0x58 = 0x47.
     */
    public static String stringDecrypt(String dataHex, int key) {
        try {
            int length = dataHex.length() / 2;
            char[] chars = dataHex.toCharArray();
            byte[] d = new byte[length];
            for (int i = 0; i < length; i++) {
                int h = i * 2;
                int v1 = "".indexOf(chars[h]);
                int v2 = "".indexOf(chars[h + 1]);
                d[i] = (byte) ((v1 << 4) | v2);
            }
            byte keyChar = (byte) (0x1f ^ key);
            byte h = (byte) (d[0] ^ 0x1a);
            d[0] = h;
            for (int i = 1; i < length; i++) {
                byte dv = d[i];
                h = (byte) (h ^ dv ^ keyChar);
                d[i] = h;
            }
            return new String(d, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
