/*
 * Binds hot-artist cards, each showing a title and an image read from the item map under keys
 * decoded by stringDecrypt. Every position has its own view type, but all of them use the same
 * ItemHotartistBinding layout.
 */
package com.ralverel.dsxmusic.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.ralverel.dsxmusic.base.BaseAdapter;
import com.ralverel.dsxmusic.databinding.ItemHotartistBinding;

import java.util.ArrayList;
import java.util.HashMap;


public class HotArtistAdapter extends BaseAdapter<HashMap<String, Object>> {

    public HotArtistAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    /**
     * Returning the position gives every row a distinct view type; onCreateView ignores the value
     * and always uses the same layout.
     */
    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return position;
    }

    @Override
    public void onBindView(ViewBinding vBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> datas) {
        ItemHotartistBinding binding = (ItemHotartistBinding) vBinding;
        binding.title.setText(String.valueOf(item.get(stringDecrypt("", 95))));
        // The image loads centre-cropped at immediate priority with a 300 ms cross-fade, and
        // String.valueOf makes a missing URL key the text "null".
        Glide.with(context).
                load(String.valueOf(item.get(stringDecrypt("", 95)))).
                centerCrop().
                // original size
                override(Integer.MIN_VALUE, Integer.MIN_VALUE).
                priority(Priority.IMMEDIATE).
                transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).
                into(binding.image);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemHotartistBinding.class;
    }

    /**
     * Uses the same pair-to-byte decoding and chained XOR as the other adapters. Here the mask is
     * seed ^ 11, which is 95 ^ 11 = 84 for the calls above, and the first byte is XORed with 72.
     * Failures are printed and yield an empty string.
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
            byte mask = (byte) (seed ^ 11);
            byte temp = (byte) (bytes[0] ^ 72);
            bytes[0] = temp;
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
