/*
 * Shows a detail screen whose title and image come from intent extras, with a list fetched over
 * HTTP using an id taken from another extra. initActivity styles the bars and collapsing toolbar,
 * loads the image with Glide and requests the list. Pull-to-refresh repeats the same request. The
 * static adapter accessors let code outside the class read or replace the private adapter.
 */
package com.ralverel.dsxmusic.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ralverel.dsxmusic.utils.CommonHelper;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.dsxmusic.R;
import com.ralverel.dsxmusic.adapter.MusicListAdapter;
import com.ralverel.dsxmusic.base.BaseActivity;
import com.ralverel.dsxmusic.databinding.ActivityPlaylistDetailBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import http.ApiCall;
import http.ApiRequest;

public class ListDetailActivity extends BaseActivity<ActivityPlaylistDetailBinding> {
    private MusicListAdapter musicAdapter;

    public static MusicListAdapter getMusicAdapter(ListDetailActivity activity) {
        return activity.musicAdapter;
    }

    public static void setMusicAdapter(ListDetailActivity activity, MusicListAdapter musicAdapter) {
        activity.musicAdapter = musicAdapter;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        // titleBar pads the toolbar by the status-bar height, because the bar above it is
        // transparent.
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        // The content view is given a transition name so that a shared-element transition can
        // target it.
        findViewById(android.R.id.content).setTransitionName(stringDecrypt("", 79));
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 79)));
        binding.ctl.setSubtitle(stringDecrypt("", 79) + getString(R.string.app_version_code));
        binding.toolbar.setNavigationOnClickListener(this::handleBackClick);
        CommonHelper.setupList(binding.rv, 0);
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image is decoded at full size
        // before centerCrop. IMMEDIATE priority puts it ahead of other loads, and it fades in over
        // 300 ms.
        Glide.with(context).load(getIntent().getStringExtra(stringDecrypt("", 79))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(binding.image);
        binding.srl.setOnRefreshListener(this::handleRefresh);
        getMusicList(getIntent().getStringExtra(stringDecrypt("", 79)));
    }

    private void handleRefresh(RefreshLayout refreshLayout) {
        // Refreshing reruns the initial request with the same extra, so it reloads the same list.
        getMusicList(getIntent().getStringExtra(stringDecrypt("", 79)));
    }

    private void handleBackClick(View v) {
        onBackPressed();
    }

    /**
     * Uses the same pair-to-byte chain as the other activities, but with the constants 0x79 and
     * 0x5, so a string decodes correctly only with this copy. With key 79, keyChar is 0x79 ^ 0x4F
     * = 0x36.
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
            byte keyChar = (byte) (0x79 ^ key);
            byte h = (byte) (d[0] ^ 0x5);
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

    public void getMusicList(String id) {
        // The address is a decoded prefix, then the id, then a decoded suffix. Unlike the other
        // requests here, no headers are sent.
        new ApiCall(new ApiRequest(stringDecrypt("", 79) + id + stringDecrypt("", 79), null)).enqueue(new ListDetailCallback(this));
    }
}
