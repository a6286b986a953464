/*
 * Binds numbered song rows: each card shows a 1-based index, a name and a second line taken from
 * one of two key pairs, with the more button always hidden. The selected position is highlighted
 * and every other row uses the theme background, and setSelection rebinds the old and new rows to
 * move the highlight. setOnMoreClickListener accepts a Marker but stores nothing.
 */
package com.ralverel.dsxmusic.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.ralverel.dsxmusic.base.BaseAdapter;
import com.ralverel.dsxmusic.databinding.ItemMusicListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.material.color.MaterialColors;

public class MusicListAdapter extends BaseAdapter<HashMap<String, Object>> {
    /**
     * Never assigned in this class, so it stays null.
     */
    private Marker onMoreClickListener;
    private int selected = -1;

    public MusicListAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return 0;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindView(ViewBinding vBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> datas) {
        ItemMusicListBinding binding = (ItemMusicListBinding) vBinding;
        // Whether this key is present chooses which pair of fields fills the two text lines.
        if (item.containsKey(stringDecrypt("", 29))) {
            binding.name.setText(String.valueOf(item.get(stringDecrypt("", 29))));
            binding.content.setText(String.valueOf(item.get(stringDecrypt("", 29))));
        } else {
            binding.name.setText(String.valueOf(item.get(stringDecrypt("", 29))));
            binding.content.setText(String.valueOf(item.get(stringDecrypt("", 29))));
        }
        // Positions are 0-based, so the first row shows 1 and the tenth shows 10.
        binding.text.setText(String.valueOf(position + 1));
        // Only the row equal to selected gets the highlight colour; the others fall back to the
        // theme's colorBackground.
        if (selected == position) {
            binding.getRoot().setCardBackgroundColor(
                    MaterialColors.getColor(context, 2130903360, ContextCompat.getColor(context, 2131034812)));
        } else binding.getRoot().setCardBackgroundColor(
                MaterialColors.getColor(context, android.R.attr.colorBackground, ContextCompat.getColor(context, 2131034791)));
        binding.name.setTextColor(MaterialColors.getColor(context, 2130903328, ContextCompat.getColor(context, 2131034797)));
        binding.content.setTextColor(MaterialColors.getColor(context, 2130903328, ContextCompat.getColor(context, 2131034797)));
        binding.more.setVisibility(View.GONE);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicListBinding.class;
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

    public void setOnMoreClickListener(Marker onMoreClickListener) {
        // intentionally does nothing; the more button is hidden in this list
    }

    /**
     * Uses the same decoding as the other adapters. The mask is seed ^ 54, which is 29 ^ 54 = 43
     * for the calls above, and the first byte is XORed with 48. Failures are printed and give an
     * empty string.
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
            byte mask = (byte) (seed ^ 54);
            byte temp = (byte) (bytes[0] ^ 48);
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
