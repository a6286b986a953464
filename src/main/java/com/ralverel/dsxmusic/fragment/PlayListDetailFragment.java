/*
 * Shows one playlist's detail screen: a collapsing header with title, subtitle and cover image,
 * and a track list below. onInitView styles the status bar, fills the header from the fragment
 * arguments, and loads the cover with Glide. It then posts LayoutReadyRunnable to run after the
 * view is laid out. The track request is built by getMusicList and answered in
 * PlayListDetailCallback. The static helpers let other classes trigger loading and back
 * navigation.
 */
package com.ralverel.dsxmusic.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.dsxmusic.activity.PlayerControlClickListener;
import com.ralverel.dsxmusic.base.BaseFragment;
import com.ralverel.dsxmusic.databinding.FragmentPlaylistDetailBinding;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import http.ApiCall;
import http.ApiRequest;
import com.ralverel.dsxmusic.utils.CommonHelper;

public class PlayListDetailFragment extends BaseFragment<FragmentPlaylistDetailBinding> {

    /**
     * Entry point for other classes; loading needs non-null arguments, since
     * loadMusicListFromArguments reads them without a check.
     */
    public static void loadMusicList(PlayListDetailFragment fragment) {
        fragment.loadMusicListFromArguments();
    }

    public static void navigateUp(View view) {
        navigateUpFrom(view);
    }

    //获取音乐列表
    public void getMusicList(String id) {

        // The request URL is the playlist id placed between two strings derived by stringDecrypt.
        id = stringDecrypt("", 97) + id + stringDecrypt("", 97);
        ApiRequest request = new ApiRequest(id, null);
        new ApiCall(request).enqueue(new PlayListDetailCallback(PlayListDetailFragment.this));

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentPlaylistDetailBinding binding, FragmentActivity context) {


        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.titleBar(binding.toolbar);
        // Dark status-bar text and navigation icons are chosen unless uiMode equals 33.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();

        binding.ctl.setTitle(stringDecrypt("", 97));
        binding.toolbar.setNavigationOnClickListener(new PlayerControlClickListener(4));
        // The transition name lets the image act as a shared element when navigating into this
        // screen.
        binding.image.setTransitionName(stringDecrypt("", 97));
        CommonHelper.setupList(binding.rv, 0);


        // Without arguments the header stays empty and no tracks are requested, because the posted
        // runnable is inside this branch.
        if (getArguments() != null) {
            binding.ctl.setSubtitle(getArguments().getString(stringDecrypt("", 97)));
            com.bumptech.glide.Glide
                    .with(this.context)
                    .load(getArguments().getString(stringDecrypt("", 97)))
                    .centerCrop()
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(Priority.IMMEDIATE)
                    .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                    .into(binding.image);

            // Posting to the root view delays work until after the first layout pass, when the
            // shared-element image has its size.
            binding.getRoot().post(new LayoutReadyRunnable(13, PlayListDetailFragment.this));

        }


    }


    @Override
    public void lazyLoad() {

    }


    private static void navigateUpFrom(View view) {
        Navigation.findNavController(view).navigateUp();
    }

    private void loadMusicListFromArguments() {
        getMusicList(getArguments().getString(stringDecrypt("", 97)));
    }



    /**
     * The filter is keydata XOR 12; callers pass 97, giving 109. The first byte is XORed with 60,
     * and each later byte with the previous result and the filter.
     */
    public static String stringDecrypt(String encryted, int keydata) {
        String data = "";
        try {
            int arrLen = encryted.length() / 2;
            char[]chars = encryted.toCharArray();
            byte[]bytes = new byte[arrLen];
            for(int i=0; i < arrLen; i++){
                bytes[i] = (byte) ((data.indexOf(chars[i * 2])<<4)|data.indexOf(chars[i * 2 + 1]));
            }
            //译码解密
            byte filter = (byte) (keydata ^ 12);
            bytes[0] = (byte) (bytes[0] ^ 60);
            for(int i=1; i < arrLen; i++){
                bytes[i] = (byte) (bytes[i] ^bytes[i -1] ^ filter);
            }
            return new String(bytes, "");
        }catch(Exception ex){
            ex.printStackTrace();
        }return "";
    }

}
