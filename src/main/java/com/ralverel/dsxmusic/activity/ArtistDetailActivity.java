package com.ralverel.dsxmusic.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralverel.dsxmusic.base.BaseActivity;
import com.ralverel.dsxmusic.databinding.ActivityArtistDetailBinding;

import java.util.Objects;

import http.ApiRequest;
import network.ApiCall;
import transform.RoundedCornersTransform;
import transition.TransitionOptions;

public class ArtistDetailActivity extends BaseActivity<ActivityArtistDetailBinding> {
    public static void onBackClick(ArtistDetailActivity artistDetailActivity, View view) {
        artistDetailActivity.handleBackClick(view);
    }

    public void getMusicList(String str) {
        com.bumptech.glide.ufeb5ufeb1ufeedu639_2.بﺙذن(this.context);
        new ApiCall(new ApiRequest(stringDecrypt("", 3) + str, null)).enqueue(new ResponseCallback(this, 0));
        new ApiCall(new ApiRequest(stringDecrypt("", 3) + str + stringDecrypt("", 3), null)).enqueue(new ArtistDetailCallback(this));
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void initActivity(Bundle bundle) {
        com.gyf.immersionbar.ufeddu62cufeedu642_2 bar = com.gyf.immersionbar.ufeddu62cufeedu642_2.فﻍﺥﻙ(this);
        bar.ﺹﻅﻍز();
        bar.غﻝزث(((ActivityArtistDetailBinding) this.binding).toolbar);
        bar.ﻭﻍﺫﻉ(getResources().getConfiguration().uiMode != 33);
        bar.ﺙلﺩج(getResources().getConfiguration().uiMode != 33);
        bar.ﺵﺱﻭع();
        setSupportActionBar(((ActivityArtistDetailBinding) this.binding).toolbar);
        ((ActivityArtistDetailBinding) this.binding).ctl.setTitle(getIntent().getStringExtra(""+stringDecrypt("", 3)));
        ((ActivityArtistDetailBinding) this.binding).ctl.setSubtitle(getIntent().getStringExtra(""+stringDecrypt("", 3)));
        ((ActivityArtistDetailBinding) this.binding).toolbar.setNavigationOnClickListener(new androidx.navigation.ufeafufeb5u62aufedd(6, this));
        com.bumptech.glide.ufeb5ufeb1ufeedu639_2.ﻍغجﺡ(((ActivityArtistDetailBinding) this.binding).rv, 0);
        com.bumptech.glide.ufeb5ufeb1ufeedu639_2.ﻝبـق(this, ((ActivityArtistDetailBinding) this.binding).sheet.getRoot());
        BottomSheetBehavior.from(((ActivityArtistDetailBinding) this.binding).sheet.getRoot()).addBottomSheetCallback(new com.google.android.material.bottomsheet.ufeafu643u639u636_2(3, this));
        ((com.bumptech.glide.u633u64au642ufec9_2) ((com.bumptech.glide.u633u64au642ufec9_2) ((com.bumptech.glide.u633u64au642ufec9_2) com.bumptech.glide.ufeafufeb5u62aufedd.ثيغه(this.context)
                .ﺝمحﺯ(getIntent().getStringExtra(stringDecrypt("", 3))).ثيغه())
                .ﻭﻍﺫﻉ(Integer.MIN_VALUE, Integer.MIN_VALUE))
                .غﻝزث(com.bumptech.glide.ufeafu643u639u636_2.IMMEDIATE))
                .ﺵكـﻅ(TransitionOptions.with(new RoundedCornersTransform(300, true)))
                .ﺯظﺕح(((ActivityArtistDetailBinding) this.binding).image);
        String stringExtra = getIntent().getStringExtra(stringDecrypt("", 3));
        Objects.requireNonNull(stringExtra);
        getMusicList(stringExtra.replace(stringDecrypt("", 3), ""));
    }

    private void handleBackClick(View view) {
        onBackPressed();
    }

    // Decodes a hex string and unmasks it with a rolling XOR.
    public static String stringDecrypt(String str, int key) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(charArray[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(charArray[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 28);
            byte value = (byte) (bytes[0] ^ 0x3a);
            bytes[0] = value;
            for (int index = 1; index < length; index++) {
                value = (byte) (value ^ bytes[index] ^ mask);
                bytes[index] = value;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
