package com.ralverel.dsxmusic.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.dsxmusic.activity.PlayerControlClickListener;
import com.ralverel.dsxmusic.base.BaseFragment;
import com.ralverel.dsxmusic.databinding.FragmentPlaylistDetailBinding;

import network.ApiCall;
import options.MultiTransformation;
import request.ApiRequest;
import transform.RoundedCornersTransform;

public class PlayListDetailFragment extends BaseFragment<FragmentPlaylistDetailBinding> {

    public static void loadMusicList(PlayListDetailFragment fragment) {
        fragment.loadMusicListFromArguments();
    }

    public static void navigateUp(View view) {
        navigateUpFrom(view);
    }

    //获取音乐列表
    public void getMusicList(String id) {

        id = stringDecrypt("", 97) + id + stringDecrypt("", 97);
        ApiRequest request = new ApiRequest(id, null);
        new ApiCall(request).enqueue(new PlayListDetailCallback(PlayListDetailFragment.this));

    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentPlaylistDetailBinding binding, FragmentActivity context) {


        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.ﺹﻅﻍز();
        immersionBar.غﻝزث(binding.toolbar);
        immersionBar.ﻭﻍﺫﻉ(getResources().getConfiguration().uiMode != 33);
        immersionBar.ﺙلﺩج(getResources().getConfiguration().uiMode != 33);
        immersionBar.ﺵﺱﻭع();

        binding.ctl.setTitle(stringDecrypt("", 97));
        binding.toolbar.setNavigationOnClickListener(new PlayerControlClickListener(4));
        binding.image.setTransitionName(stringDecrypt("", 97));
        com.bumptech.glide.ufeb5ufeb1ufeedu639_2.ﻍغجﺡ(binding.rv, 0);


        if (getArguments() != null) {
            binding.ctl.setSubtitle(getArguments().getString(stringDecrypt("", 97)));
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.ufeafufeb5u62aufedd
                    .ﺯﺵتﻝ(this.context)
                    .ﻭﻍﺫﻉ(this.context)
                    .ﺝمحﺯ(getArguments().getString(stringDecrypt("", 97)))
                    .ثيغه())

                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                    .priority(Priority.IMMEDIATE))
                    .ﺵكـﻅ(MultiTransformation.of(new RoundedCornersTransform(300, true)))
                    .into(binding.image);

            binding.getRoot().post(new androidx.constraintlayout.helper.widget.ufeddu628u640u642_2(13, PlayListDetailFragment.this));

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
