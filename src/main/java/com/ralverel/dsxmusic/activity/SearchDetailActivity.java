/*
 * Shows paged search results for a query taken from the launching intent. Refresh resets pageIndex
 * to 0 and fetches through SearchRefreshCallback; load-more increments it and fetches through
 * SearchMoreCallback. The results list and adapter stay private but are read and replaced through
 * static accessors. A media controller callback is registered when a source exists and removed on
 * destroy.
 */
package com.ralverel.dsxmusic.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.dsxmusic.utils.CommonHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.dsxmusic.adapter.MusicAdapter;
import com.ralverel.dsxmusic.base.BaseActivity;
import com.ralverel.dsxmusic.databinding.ActivitySearchDetailBinding;
import com.ralverel.dsxmusic.notification.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import http.ApiCall;
import http.ApiRequest;

public class SearchDetailActivity extends BaseActivity<ActivitySearchDetailBinding> {
    private MusicAdapter musicAdapter;
    /**
     * Zero-based page counter shared by both request paths. It moves before the request is sent,
     * so it counts pages requested, not pages received.
     */
    int pageIndex = 0;
    /**
     * setResults replaces this reference rather than filling it, so the activity and the caller
     * then share one list.
     */
    private ArrayList<HashMap<String, Object>> results = new ArrayList<>();
    // The play queue last built from this list, or null
    List<MediaBrowserCompat.MediaItem> queue;

    /**
     * Example: after two load-mores pageIndex is 2; a refresh sets it back to 0 and fetches page 0
     * again with the query from the intent.
     */
    private void reloadFirstPage(RefreshLayout rl) {
        this.pageIndex = 0;
        getMusicList(getIntent().getStringExtra(stringDecrypt("", 45)), this.pageIndex);
    }

    private void loadNextPage(RefreshLayout rl) {
        this.pageIndex++;
        getMusicListMore(getIntent().getStringExtra(stringDecrypt("", 45)), this.pageIndex);
    }

    public static void handleBackClick(SearchDetailActivity activity, View view) {
        activity.goBack(view);
    }

    public static void loadMoreMusic(SearchDetailActivity activity, RefreshLayout rl) {
        activity.loadNextPage(rl);
    }

    /**
     * Accepts a raw ArrayList, so element types are not checked here; its rows are read elsewhere
     * as HashMap<String, Object>.
     */
    public static void setResults(SearchDetailActivity activity, ArrayList results) {
        activity.results = results;
    }

    public static MusicAdapter getMusicAdapter(SearchDetailActivity activity) {
        return activity.musicAdapter;
    }

    public static void setMusicAdapter(SearchDetailActivity activity, MusicAdapter musicAdapter) {
        activity.musicAdapter = musicAdapter;
    }

    public static ArrayList<HashMap<String, Object>> getResults(SearchDetailActivity activity) {
        return activity.results;
    }

    public static void refreshMusicList(SearchDetailActivity activity, RefreshLayout rl) {
        activity.reloadFirstPage(rl);
    }

    /**
     * Both request methods build the same URL, page number first and query second, and differ only
     * in the callback that receives the response.
     */
    public void getMusicList(String input, int pageIndex) {
        // 拼接网络请求地址
        String url = stringDecrypt("", 45) + pageIndex + stringDecrypt("", 45) + input + stringDecrypt("", 45);

        // 构造网络请求对象
        ApiRequest apiRequest = new ApiRequest(url, null);

        // 发送网络请求，获取新的数据列表
        new ApiCall(apiRequest).enqueue(new SearchRefreshCallback(this));
    }

    /**
     * Called after pageIndex has been incremented, so the index passed in is already the next
     * page.
     */
    public void getMusicListMore(String input, int pageIndex) {
        // 拼接网络请求地址
        String url = stringDecrypt("", 45) + pageIndex + stringDecrypt("", 45) + input + stringDecrypt("", 45);

        // 构造网络请求对象
        ApiRequest apiRequest = new ApiRequest(url, null);

        // 发送网络请求，继续获取新的数据列表
        new ApiCall(apiRequest).enqueue(new SearchMoreCallback(this));
    }

    // 初始化Activity
    @Override
    @SuppressLint("NonConstantResourceId")
    public void initActivity(Bundle savedInstanceState) {
        // 配置沉浸式状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.titleBar(this.binding.toolbar);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();

        // 设置内容视图的过渡名称
        findViewById(android.R.id.content).setTransitionName(stringDecrypt("", 45));

        // 初始化Toolbar
        setSupportActionBar(this.binding.toolbar);
        // The raw query becomes the collapsing toolbar title; the subtitle joins a fixed prefix
        // with a string resource.
        this.binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 45)));
        this.binding.ctl.setSubtitle(stringDecrypt("", 45) + getString(2131820572));
        this.binding.toolbar.setNavigationOnClickListener(new ContextAction(12, this));

        // 配置RecyclerView
        CommonHelper.setupList(this.binding.rv, 0);

        // 设置刷新布局的刷新和加载更多监听器
        this.binding.srl.setOnRefreshListener(new SearchRefreshListener(this));
        // A second SearchRefreshListener instance, bound to this activity, serves load-more.
        this.binding.srl.setOnLoadMoreListener(new SearchRefreshListener(this));

        // 从Intent中获取参数
        String query = getIntent().getStringExtra(stringDecrypt("", 45));

        // 调用getMusicList方法获取歌曲列表
        getMusicList(query, pageIndex);
        // 设置媒体控制回调
        if (ResponseHandler.getInstance().source != null) {
            ResponseHandler.getInstance().source.registerCallback(mediaControllerCallback);
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (ResponseHandler.getInstance().source != null) {
            ResponseHandler.getInstance().source.unregisterCallback(mediaControllerCallback);
        }
        super.onDestroy();
    }

    /**
     * Built during construction, so initActivity can register it and onDestroy can unregister the
     * same instance. It passes 2 where the playlist screen passes 1.
     */
    private final MediaControllerCompat.Callback mediaControllerCallback = new MainPlaybackCallback(this, 2);

    /**
     * Uses the same scheme as the playlist screen's decoder, but the chaining mask is key XOR 89
     * and the first byte is XORed with 68.
     */
    public static String stringDecrypt(String encode, int key) {
        try {
            // 计算原始字节数组的长度
            int length = encode.length() / 2;
            // 将十六进制字符串转换为字节数组
            char[] hexChars = encode.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                // 将两个十六进制字符拼接成一个字节
                int highBits = "".indexOf(hexChars[i * 2]) << 4;
                bytes[i] = (byte) (highBits | "".indexOf(hexChars[i * 2 + 1]));
            }
            // 使用指定的key，逆向解密字节数组
            byte k = (byte) (key ^ 89);
            bytes[0] = (byte) (bytes[0] ^ 68);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ k);
            }
            // 将字节数组转换为字符串
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
