/*
 * Shows one artist's detail screen: initActivity styles the status and navigation bars, fills the
 * collapsing toolbar and cover image from intent extras, wires up the list and bottom sheet, then
 * passes a cleaned artist id to getMusicList. getMusicList shows a loading indicator and enqueues
 * two requests whose URLs are a decoded prefix plus that id, each with its own callback. Every
 * intent key and URL fragment is built at run time by stringDecrypt.
 */
package com.ralverel.dsxmusic.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;


import com.ralverel.dsxmusic.utils.CommonHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.ralverel.dsxmusic.base.BaseActivity;
import com.ralverel.dsxmusic.databinding.ActivityArtistDetailBinding;

import java.util.Objects;

import http.ApiCall;
import http.ApiRequest;

public class ArtistDetailActivity extends BaseActivity<ActivityArtistDetailBinding> {
    /**
     * Static forwarder that lets code outside the class reach the private back handler, which only
     * triggers normal back navigation.
     */
    public static void onBackClick(ArtistDetailActivity artistDetailActivity, View view) {
        artistDetailActivity.handleBackClick(view);
    }

    public void getMusicList(String artistId) {
        CommonHelper.showLoading(this.context);
        new ApiCall(new ApiRequest(stringDecrypt("", 3) + artistId, null)).enqueue(new ResponseHandler(this, 0));
        // The second request adds a further decoded suffix after the id and reports to
        // ArtistDetailCallback instead of ResponseHandler.
        new ApiCall(new ApiRequest(stringDecrypt("", 3) + artistId + stringDecrypt("", 3), null)).enqueue(new ArtistDetailCallback(this));
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.titleBar(this.binding.toolbar);
        // 33 is night mode on with the normal UI type, so dark status-bar font and navigation
        // icons are used for any other uiMode value.
        bar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        bar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        bar.init();
        setSupportActionBar(this.binding.toolbar);
        this.binding.ctl.setTitle(getIntent().getStringExtra(stringDecrypt("", 3)));
        this.binding.ctl.setSubtitle(getIntent().getStringExtra(stringDecrypt("", 3)));
        this.binding.toolbar.setNavigationOnClickListener(new ContextAction(6, this));
        CommonHelper.setupList(this.binding.rv, 0);
        CommonHelper.setupSheet(this, this.binding.sheet.getRoot());
        BottomSheetBehavior.from(this.binding.sheet.getRoot()).addBottomSheetCallback(new SheetSlideCallback(3, this));
        // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the cover loads at
        // full resolution, is center-cropped, runs at immediate priority and fades in over 300 ms.
        Glide.with(this.context)
                .load(getIntent().getStringExtra(stringDecrypt("", 3))).centerCrop()
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(this.binding.image);
        String stringExtra = getIntent().getStringExtra(stringDecrypt("", 3));
        // Throws a NullPointerException when the id extra is missing, so no request is sent;
        // otherwise a decoded substring is stripped from the id first.
        Objects.requireNonNull(stringExtra);
        getMusicList(stringExtra.replace(stringDecrypt("", 3), ""));
    }

    private void handleBackClick(View view) {
        onBackPressed();
    }

    // Decodes a hex string and unmasks it with a rolling XOR.
    public static String stringDecrypt(String str, int key) {
        // Each pair of characters gives one byte: the first character's index in the lookup string
        // is the high nibble and the second's is the low nibble, and an odd trailing character is
        // ignored.
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(charArray[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(charArray[pos + 1]) | high);
            }
            // With key 3 the mask is 3 ^ 28 = 31; byte 0 is XORed with 0x3a alone, and each later
            // byte with the previous decoded byte and the mask, so decoding has to run left to
            // right.
            byte mask = (byte) (key ^ 28);
            byte value = (byte) (bytes[0] ^ 0x3a);
            bytes[0] = value;
            for (int index = 1; index < length; index++) {
                value = (byte) (value ^ bytes[index] ^ mask);
                bytes[index] = value;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any failure, such as input without a full hex pair, is printed and turned into an
            // empty string, so callers never see an exception.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
