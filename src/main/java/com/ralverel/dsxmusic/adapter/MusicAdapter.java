/*
 * Binds song cards from item maps. The name and second line come from one of two key pairs,
 * depending on whether a particular key is present. The selected position gets a highlight colour,
 * and every other card gets the theme background. A ResultCallback, if set before binding,
 * receives the row's map when its more button is tapped, and setSelection moves the highlight by
 * rebinding the old and new rows.
 */
package com.ralverel.dsxmusic.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.ralverel.dsxmusic.base.BaseAdapter;
import com.ralverel.dsxmusic.databinding.ItemMusicKwBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.material.color.MaterialColors;

public class MusicAdapter extends BaseAdapter<HashMap<String, Object>> {
    /**
     * Read at bind time, so rows bound while it is null get no more-button listener.
     */
    private ResultCallback onMoreClickListener;
    /**
     * -1 means no row is highlighted.
     */
    private int selected = -1;

    public MusicAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return 0;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindView(ViewBinding vBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> datas) {
        ItemMusicKwBinding binding = (ItemMusicKwBinding) vBinding;
        // Whether this key is present chooses which pair of fields fills the two text lines.
        if (item.containsKey(stringDecrypt("", 88))) {
            binding.name.setText(String.valueOf(item.get(stringDecrypt("", 88))));
            binding.content.setText(String.valueOf(item.get(stringDecrypt("", 88))));
        } else {
            binding.name.setText(String.valueOf(item.get(stringDecrypt("", 88))));
            binding.content.setText(String.valueOf(item.get(stringDecrypt("", 88))));
        }
        // Only the row equal to selected gets the highlight colour; the others fall back to the
        // theme's colorBackground.
        if (selected == position) {
            binding.getRoot().setCardBackgroundColor(
                    MaterialColors.getColor(context, 2130903360, ContextCompat.getColor(context, 2131034812)));
        } else binding.getRoot().setCardBackgroundColor(
                MaterialColors.getColor(context, android.R.attr.colorBackground, ContextCompat.getColor(context, 2131034791)));
        binding.iconCard.setVisibility(View.GONE);
        binding.name.setTextColor(MaterialColors.getColor(context, 2130903328, ContextCompat.getColor(context, 2131034797)));
        binding.content.setTextColor(MaterialColors.getColor(context, 2130903328, ContextCompat.getColor(context, 2131034797)));
        // The lambda captures the map bound to this row, so a tap reports that row's item.
        if (onMoreClickListener != null)
            binding.more.setOnClickListener(v -> onMoreClickListener.onResult(item));
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicKwBinding.class;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position) {
        // Both the old and the new row are rebound so the highlight moves; setting the same
        // position again is a no-op.
        if (selected != position) {
            notifyItemChanged(selected);
            selected = position;
            notifyItemChanged(position);
        }
    }

    public int getSelection() {
        return selected;
    }

    public void setOnMoreClickListener(ResultCallback onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    /**
     * Forwards the item straight to the stored callback, which must first be set through
     * setOnMoreClickListener, or a NullPointerException is thrown.
     */
    public static void onItemViewClick(int position, View view, MusicAdapter adapter, HashMap<String, Object> item) {
        adapter.onMoreClickListener.onResult(item);
    }

    /**
     * Uses the same decoding as the other adapters. The mask is seed ^ 56, which is 88 ^ 56 = 96
     * for every call above, and the first byte is XORed with 8.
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
            byte mask = (byte) (seed ^ 56);
            byte temp = (byte) (bytes[0] ^ 8);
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
