/*
 * Lists media items in a dialog as cards showing title and subtitle, with the icon and more button
 * hidden. The highlighted card is the one whose position equals the quality field of the
 * BitmapCompressor singleton, not the adapter's own selected index. setSelection records a new
 * index and asks for the quality row, the previously selected row and the new row to be rebound.
 */
package com.ralverel.dsxmusic.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.color.MaterialColors;
import com.ralverel.dsxmusic.base.BaseAdapter;
import com.ralverel.dsxmusic.databinding.ItemMusicKwBinding;
import com.ralverel.dsxmusic.notification.BitmapCompressor;

import java.util.ArrayList;
import java.util.List;

public class ListDialogAdapter extends BaseAdapter<MediaItem> {
    /**
     * -1 means nothing has been selected yet.
     */
    private int selected = -1;

    public ListDialogAdapter(List<MediaItem> data) {
        // The list is cast, so callers must pass an ArrayList or construction throws
        // ClassCastException.
        super((ArrayList<MediaItem>) data);
    }

    @Override
    public int getItemViewType(int position, MediaItem item) {
        return 0;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindView(ViewBinding vBinding, MediaItem item, int position, int viewType, ArrayList<MediaItem> datas) {
        ItemMusicKwBinding itemBinding = (ItemMusicKwBinding) vBinding;
        itemBinding.name.setText(String.valueOf(item.getDescription().getTitle()));
        itemBinding.content.setText(String.valueOf(item.getDescription().getSubtitle()));
        // The highlight follows the shared quality value, so a change made elsewhere only shows
        // once the affected rows are rebound.
        if (BitmapCompressor.getInstance().quality == position)
            itemBinding.getRoot().setCardBackgroundColor(
                    MaterialColors.getColor(context, 2130903360, ContextCompat.getColor(context, 2131034812)));
        else itemBinding.getRoot().setCardBackgroundColor(Color.TRANSPARENT);
        itemBinding.iconCard.setVisibility(View.GONE);
        itemBinding.name.setTextColor(MaterialColors.getColor(context, 2130903328, ContextCompat.getColor(context, 2131034797)));
        itemBinding.content.setTextColor(MaterialColors.getColor(context, 2130903328, ContextCompat.getColor(context, 2131034797)));
        itemBinding.more.setVisibility(View.GONE);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicKwBinding.class;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position) {
        // Rebinding the quality row first refreshes the card that the highlight currently follows;
        // passing the same position again does nothing.
        if (selected != position) {
            notifyItemChanged(BitmapCompressor.getInstance().quality);
            notifyItemChanged(selected);
            selected = position;
            notifyItemChanged(position);
        }
    }

    public int getSelection() {
        return selected;
    }
}
