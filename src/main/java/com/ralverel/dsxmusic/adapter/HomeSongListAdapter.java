/*
 * Binds the home screen list: the first row is a header with a button, a network-loaded section
 * and a banner carousel, and every later row is a song-list card with name, play count and cover
 * image. The view type is the position itself, and onCreateView turns only type 0 into the header
 * binding, so only the first row is a header. Item maps are read by string keys produced through
 * stringDecrypt on every bind. The banner entries come from the static MainActivity.banner list
 * rather than from the adapter's own data.
 */
package com.ralverel.dsxmusic.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ralverel.dsxmusic.activity.MainActivity;
import com.ralverel.dsxmusic.activity.PlayListAllActivity;
import com.ralverel.dsxmusic.base.BaseAdapter;
import com.ralverel.dsxmusic.databinding.ItemHomeHeaderBinding;
import com.ralverel.dsxmusic.databinding.ItemHomeSonglistBinding;
import com.ralverel.dsxmusic.utils.BannerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import http.ApiRequest;
import http.ApiCall;
import com.ralverel.dsxmusic.utils.PlayCountFormatter;

public class HomeSongListAdapter extends BaseAdapter<HashMap<String, Object>> {

    public HomeSongListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    /**
     * Each position gets its own view type, so the type alone tells onCreateView and onBindView
     * whether a row is the header (0) or a song-list card (any other value).
     */
    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return position;
    }

    @Override
    public void onBindView(ViewBinding vBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> datas) {
        if (viewType == 0) {
            ItemHomeHeaderBinding binding = (ItemHomeHeaderBinding) vBinding;
            // The playlist-all screen opens with a shared-element transition anchored on the
            // tapped view; the cast needs context to be an Activity, or the click throws
            // ClassCastException.
            binding.newGo.setOnClickListener(v -> {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                        (Activity) context, v, stringDecrypt("", 91));
                context.startActivity(new Intent(context, PlayListAllActivity.class), options.toBundle());
            });
            String url = stringDecrypt("", 91);
            String headerName = stringDecrypt("", 91);
            // The request carries the WebView default user agent under a single header, and the
            // LinkedHashMap keeps header insertion order.
            String defaultUserAgent = WebSettings.getDefaultUserAgent(context);
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put(headerName, defaultUserAgent);
            ApiRequest request = new ApiRequest(url, headers);
            // HomeHeaderCallback handles the response asynchronously and is given this adapter and
            // the header binding; every bind of row 0 enqueues a fresh request.
            new ApiCall(request)
                    .enqueue(new HomeHeaderCallback(this, binding));

            // The list is rebuilt on every bind: each MainActivity.banner map yields one
            // BannerItem with four fields read by key, and String.valueOf turns a missing key into
            // the text "null" rather than failing.
            ArrayList<BannerItem> bannerDatas = new ArrayList<>();
            for (int i = 0; i < MainActivity.banner.size(); i++) {
                BannerItem banner = new BannerItem();
                banner.imageUrl = String.valueOf(MainActivity.banner.get(i).get(
                        stringDecrypt("", 91)));
                banner.target = String.valueOf(MainActivity.banner.get(i).get(
                        stringDecrypt("", 91)));
                banner.title = String.valueOf(MainActivity.banner.get(i).get(
                        stringDecrypt("", 91)));
                banner.type = String.valueOf(MainActivity.banner.get(i).get(
                        stringDecrypt("", 91)));
                bannerDatas.add(banner);
            }
            // The carousel gets a new BannerAdapter and the freshly built list each time the
            // header is bound.
            binding.banner.setAdapter(new BannerAdapter()).create(bannerDatas);
        } else {
            ItemHomeSonglistBinding binding = (ItemHomeSonglistBinding) vBinding;
            // In a song-list row the play-count value must parse as a base-10 int, or
            // Integer.parseInt throws NumberFormatException during binding.
            binding.name.setText(String.valueOf(item.get(stringDecrypt("", 91))));
            binding.listencnt.setText(PlayCountFormatter.format(
                    Integer.parseInt(
                            String.valueOf(item.get(stringDecrypt("", 91)))), false));
            // The cover loads at immediate priority, centre-cropped, with a 300 ms cross-fade.
            Glide.with(context).
                    load(String.valueOf(item.get(stringDecrypt("", 91)))).
                    centerCrop().
                    // original size
                    override(Integer.MIN_VALUE, Integer.MIN_VALUE).
                    priority(Priority.IMMEDIATE).
                    transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).
                    into(binding.image);
        }
    }

    /**
     * Only type 0 maps to the header layout; every other type, which here means every position
     * above 0, uses the song-list layout.
     */
    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int type) {
        if (type == 0)
            return ItemHomeHeaderBinding.class;
        return ItemHomeSonglistBinding.class;
    }

    /**
     * Turns an encoded string into text. Each pair of input characters is mapped through a lookup
     * alphabet to the two 4-bit halves of one byte. The first byte is XORed with a fixed constant,
     * and each later byte is XORed with the mask and the previous decoded byte, so one wrong byte
     * corrupts all the bytes after it.
     */
    public static String stringDecrypt(String ciphertext, int seed) {
        try {
            int size = ciphertext.length();
            int halfSize = size / 2;
            char[] chars = ciphertext.toCharArray();
            byte[] bytes = new byte[halfSize];
            for (int i = 0; i < halfSize; ++i) {
                int idx = i * 2;
                bytes[i] = (byte) ((("".indexOf(chars[idx]) << 4)
                        | "".indexOf(chars[idx + 1])));
            }
            // With seed 91, which every caller here passes, the mask is 91 ^ 89 = 2.
            byte mask = (byte) (seed ^ 89);
            byte temp = (byte) (bytes[0] ^ 111);
            bytes[0] = temp;
            // A chained step, for example with mask 0x02, previous byte 0x10 and input 0x35, gives
            // 0x35 ^ 0x02 ^ 0x10 = 0x27.
            for (int i = 1; i < halfSize; ++i) {
                temp = (byte) (bytes[i] ^ mask ^ temp);
                bytes[i] = temp;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
