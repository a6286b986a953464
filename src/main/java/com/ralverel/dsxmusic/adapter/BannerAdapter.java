/*
 * Fills each page of a banner view from a BannerItem and sends taps on the card to a handler that
 * may start activities. bindData loads the item's image with Glide at its source size with a 300
 * ms cross-fade, sets the title, and wires the card's click to onBannerClick, which calls
 * handleBannerClick. That handler matches the item's type against strings returned by
 * stringDecrypt, then opens PlayListDetailActivity with extras or sends an Intent built from a
 * decoded action and the target URI.
 */
package com.ralverel.dsxmusic.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.card.MaterialCardView;
import com.ralverel.dsxmusic.R;
import com.ralverel.dsxmusic.activity.PlayListDetailActivity;
import com.ralverel.dsxmusic.utils.BannerItem;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerAdapter extends BaseBannerAdapter<BannerItem> {

    /**
     * The two checks are separate ifs, so a type that satisfies both starts two activities;
     * String.valueOf turns a null type into "null" rather than throwing.
     */
    private static void handleBannerClick(BannerItem data, View view) {
        // 根据类型设置点击后跳转的不同
        if (String.valueOf(data.type).contains(stringDecrypt("", 71))) {
            // 默认的歌单类型跳转。
            Intent intent = new Intent(view.getContext(), PlayListDetailActivity.class);
            intent.putExtra(stringDecrypt("", 71), data.target);
            intent.putExtra(stringDecrypt("", 71), data.imageUrl);
            intent.putExtra(stringDecrypt("", 71), data.title);
            view.getContext().startActivity(intent);
        }
        if (String.valueOf(data.type).contains(stringDecrypt("", 71))) {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 71));
            // The item's target is parsed as the Intent's data URI.
            intent.setData(Uri.parse(data.target));
            view.getContext().startActivity(intent);
        }
    }



    /**
     * Every two input characters make one byte, the first giving the high nibble and the second
     * the low nibble, each by its position in a lookup string; a trailing odd character is
     * dropped.
     */
    public static String stringDecrypt(String str, int key) {
        try {
            byte[] bytes = new byte[str.length() / 2];
            char[] charArray = str.toCharArray();
            for (int index = 0; index < bytes.length; index++) {
                bytes[index] = (byte) ("".indexOf(charArray[index * 2 + 1]) | ("".indexOf(charArray[index * 2]) << 4));
            }
            // For key 71 the mask is 71 ^ 84 = 19.
            byte mask = (byte) (key ^ 84);
            // Each byte is chained with the previously decoded one.
            bytes[0] = (byte) (bytes[0] ^ 45);
            for (int index = 1; index < bytes.length; index++) {
                // This must run left to right because it reads the byte decoded in the previous
                // step; with a previous byte of 0x10, a raw byte of 0x05 and mask 0x13, the result
                // is 0x06.
                bytes[index] = (byte) (bytes[index - 1] ^ bytes[index] ^ mask);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void bindData(BaseViewHolder<BannerItem> holder, BannerItem data, int position, int pageSize) {
        MaterialCardView bannerContainer = holder.findViewById(R.id.widget_banner_item_container);
        AppCompatImageView bannerImage = holder.findViewById(R.id.iv_banner);
        AppCompatTextView bannerTitle = holder.findViewById(R.id.iv_banner_title);
        // SIZE_ORIGINAL loads the image at its source dimensions instead of the view's size.
        Glide.with(bannerImage).load(data.imageUrl).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(bannerImage);
        bannerTitle.setText(data.title);
        // The listener captures this binding's item, so each rebind replaces it.
        bannerContainer.setOnClickListener(view -> onBannerClick(data, view));
    }

    // 处理 Banner 点击事件
    public static void onBannerClick(BannerItem data, View view) {
        handleBannerClick(data, view);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every page uses the same layout, whatever the viewType.
        return R.layout.banner_item_cover;
    }
}
