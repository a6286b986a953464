package com.ralverel.dsxmusic.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverel.dsxmusic.adapter.MusicAdapter;
import com.ralverel.dsxmusic.base.BaseActivity;
import com.ralverel.dsxmusic.databinding.ActivitySearchDetailBinding;
import com.ralverel.dsxmusic.notification.TaggedStreamHolder;

import java.util.ArrayList;
import java.util.HashMap;

import client.ApiCall;
import http.ApiRequest;
import refresh.RefreshEvent;

public class SearchDetailActivity extends BaseActivity<ActivitySearchDetailBinding> {
    private MusicAdapter musicAdapter;
    private int pageIndex = 0;
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    private void reloadFirstPage(RefreshEvent rl) {
        this.pageIndex = 0;
        getMusicList(getIntent().getStringExtra(stringDecrypt("", 45)), this.pageIndex);
    }

    private void loadNextPage(RefreshEvent rl) {
        this.pageIndex++;
        getMusicListMore(getIntent().getStringExtra(stringDecrypt("", 45)), this.pageIndex);
    }

    public static void handleBackClick(SearchDetailActivity activity, View view) {
        activity.goBack(view);
    }

    public static void loadMoreMusic(SearchDetailActivity activity, RefreshEvent rl) {
        activity.loadNextPage(rl);
    }

    public static void setListmap(SearchDetailActivity activity, ArrayList listmap) {
        activity.listmap = listmap;
    }

    public static MusicAdapter getMusicAdapter(SearchDetailActivity activity) {
        return activity.musicAdapter;
    }

    public static void setMusicAdapter(SearchDetailActivity activity, MusicAdapter musicAdapter) {
        activity.musicAdapter = musicAdapter;
    }

    public static ArrayList getListmap(SearchDetailActivity activity) {
        return activity.listmap;
    }

    public static void refreshMusicList(SearchDetailActivity activity, SmartRefreshLayout rl) {
        activity.reloadFirstPage(rl);
    }

    public void getMusicList(String input, int pageIndex) {
        // 拼接网络请求地址
        String url = stringDecrypt("", 45) + pageIndex + stringDecrypt("", 45) + input + stringDecrypt("", 45);

        // 构造网络请求对象
        ApiRequest apiRequest = new ApiRequest(url, null);

        // 发送网络请求，获取新的数据列表
        new ApiCall(apiRequest).enqueue(new SearchRefreshCallback(this));
    }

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
        com.gyf.immersionbar.ufeddu62cufeedu642_2 immersionBar = com.gyf.immersionbar.ufeddu62cufeedu642_2.فﻍﺥﻙ(this);
        immersionBar.ﺹﻅﻍز();
        immersionBar.غﻝزث(this.binding.toolbar);
        immersionBar.ﻭﻍﺫﻉ(getResources().getConfiguration().uiMode != 33);
        immersionBar.ﺙلﺩج(getResources().getConfiguration().uiMode != 33);
        immersionBar.ﺵﺱﻭع();

        // 设置内容视图的过渡名称
        findViewById(android.R.id.content).setTransitionName(stringDecrypt("", 45));

        // 初始化Toolbar
        setSupportActionBar(this.binding.toolbar);
        this.binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 45)));
        this.binding.ctl.setSubtitle(stringDecrypt("", 45) + getString(2131820572));
        this.binding.toolbar.setNavigationOnClickListener(new androidx.navigation.ufeafufeb5u62aufedd(12, this));

        // 配置RecyclerView
        com.bumptech.glide.ufeb5ufeb1ufeedu639_2.ﻍغجﺡ(this.binding.rv, 0);

        // 设置刷新布局的刷新和加载更多监听器
        this.binding.srl.setOnRefreshListener(new SearchRefreshListener(this));
        this.binding.srl.setOnLoadMoreListener(new SearchRefreshListener(this));

        // 从Intent中获取参数
        String getValue = getIntent().getStringExtra(stringDecrypt("", 45));

        // 调用getMusicList方法获取歌曲列表
        getMusicList(getValue, pageIndex);
        // 设置媒体控制回调
        ((android.support.v4.media.session.u63au637u62fu633_2) TaggedStreamHolder.getInstance().source).ﺯﺵتﻝ(mediaControllerCallback);
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private final android.support.v4.media.session.ufeedufecdufeabufec9_2 mediaControllerCallback = new MainPlaybackCallback(this, 2);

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
