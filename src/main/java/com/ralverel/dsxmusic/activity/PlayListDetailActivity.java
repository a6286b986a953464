/*
 * Shows one playlist. initActivity styles the bars, fills the toolbar and header image from intent
 * extras, and requests the track list by id, with the response going to PlayListDetailCallback.
 * Pull-to-refresh repeats the request with the same id. Static accessors let other classes reach
 * the private adapter and handlers. A media controller callback is registered when a controller
 * source exists and is removed in onDestroy.
 */
package com.ralverel.dsxmusic.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverel.dsxmusic.adapter.MusicAdapter;
import com.ralverel.dsxmusic.base.BaseActivity;
import com.ralverel.dsxmusic.databinding.ActivityPlaylistDetailBinding;
import com.ralverel.dsxmusic.notification.ResponseHandler;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import http.ApiCall;
import http.ApiRequest;
import com.ralverel.dsxmusic.utils.CommonHelper;

public class PlayListDetailActivity extends BaseActivity<ActivityPlaylistDetailBinding> {
    private MusicAdapter musicAdapter;

    /**
     * The refresh layout argument is unused. The id is read again from the launching intent, so a
     * refresh always refetches the same playlist.
     */
    private void reloadMusicList(RefreshLayout rl) {
        String id = getIntent().getStringExtra(stringDecrypt("", 74));
        getMusicList(id);
    }

    public static MusicAdapter getMusicAdapter(PlayListDetailActivity activity) {
        return activity.musicAdapter;
    }

    public static void handleBackClick(PlayListDetailActivity activity, View view) {
        activity.goBack(view);
    }

    public static void setMusicAdapter(PlayListDetailActivity activity, MusicAdapter musicAdapter) {
        activity.musicAdapter = musicAdapter;
    }

    public static void refreshMusicList(PlayListDetailActivity activity, SmartRefreshLayout layout) {
        activity.reloadMusicList(layout);
    }

    /**
     * The id is inserted as is between a fixed prefix and suffix. The result comes back through
     * PlayListDetailCallback, not as a return value.
     */
    public void getMusicList(String id) {
        String url = stringDecrypt("", 74) + id + stringDecrypt("", 74);
        ApiRequest apiRequest = new ApiRequest(url, null);
        new ApiCall(apiRequest).enqueue(new PlayListDetailCallback(this));
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.titleBar(this.binding.toolbar);
        // Dark icons are used unless uiMode equals exactly 33, so any other combination of mode
        // bits also gets dark icons.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        findViewById(16908290).setTransitionName(stringDecrypt("", 74));
        setSupportActionBar(this.binding.toolbar);
        this.binding.ctl.setTitle(stringDecrypt("", 74));
        this.binding.ctl.setSubtitle(getIntent().getStringExtra(stringDecrypt("", 74)));
        this.binding.toolbar.setNavigationOnClickListener(new ContextAction(11, this));
        CommonHelper.setupList(this.binding.rv, 0);
        // Glide reads Integer.MIN_VALUE as its original-size marker, so the image keeps full size.
        // It is then center-cropped and faded in over 300 ms at immediate priority.
        com.bumptech.glide.Glide.with(this.context).load(getIntent().getStringExtra(stringDecrypt("", 74))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(com.bumptech.glide.Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(this.binding.image);
        this.binding.srl.setOnRefreshListener(new ListActionListener(15, this));
        getMusicList(getIntent().getStringExtra(stringDecrypt("", 74)));
        // The shared controller source can be null, and then no callback is registered; onDestroy
        // repeats the same check before unregistering.
        if (ResponseHandler.getInstance().source != null) {
            ResponseHandler.getInstance().source.registerCallback(this.mediaControllerCallback);
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (ResponseHandler.getInstance().source != null) {
            ResponseHandler.getInstance().source.unregisterCallback(this.mediaControllerCallback);
        }
        super.onDestroy();
    }

    /**
     * Field initializers run during construction, so this callback exists before initActivity
     * registers it. The same instance is later passed to unregisterCallback.
     */
    private final android.support.v4.media.session.MediaControllerCompat.Callback mediaControllerCallback = new MainPlaybackCallback(this, 1);

    /**
     * Maps each pair of characters through a lookup string to a high and a low nibble, then undoes
     * a chained XOR. The first byte is XORed with a constant, and each later byte with the already
     * decoded previous byte and with key XOR 38. Any exception is printed and an empty string is
     * returned.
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
            byte k = (byte) (key ^ 38);
            bytes[0] = (byte) (bytes[0] ^ 101);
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
