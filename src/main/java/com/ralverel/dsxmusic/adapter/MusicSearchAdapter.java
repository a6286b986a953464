/*
 * Shows search results as cards and keeps one selected row. setSelection records the position and
 * refreshes the old and new rows. Binding the selected row highlights it and starts a background
 * job that goes through AdapterRunnable into fetchSongInfo. That method builds a request from the
 * row data and hands the reply to SongInfoCallback with the row's binding, while unselected rows
 * get the normal background and a hidden icon card.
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.ralverel.dsxmusic.utils.CommonHelper;
import com.google.android.material.color.MaterialColors;

import http.ApiCall;
import http.ApiRequest;

public class MusicSearchAdapter extends BaseAdapter<HashMap<String, Object>> {
   /**
    * Position of the highlighted row; -1 means no row is selected.
    */
   private int selected = -1;

   @Override
   public int getItemViewType(int pos, HashMap<String, Object> data) {
      // Returning the position gives every row its own view type, so one row's view is not
      // recycled for another.
      return pos;
   }
   
   @Override
   public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
      return ItemMusicKwBinding.class;
   }

   @SuppressLint("ResourceAsColor")
   @Override
   public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int pos, int viewType, ArrayList<HashMap<String, Object>> list) {
      ItemMusicKwBinding binding = (ItemMusicKwBinding) viewBinding;
      binding.name.setText(String.valueOf(data.get(stringDecrypt("", 59))));
      binding.content.setText(String.valueOf(data.get(stringDecrypt("", 59))));
      // Only the selected row starts the song-info request, so each rebind of that row, such as
      // the one after setSelection, issues a new request.
      if(selected == pos){
         binding.getRoot().setCardBackgroundColor(MaterialColors.getColor(context, 2130903360, ContextCompat.getColor(context, 2131034812)));
         AdapterRunnable loadSongTask=new AdapterRunnable(this,data,binding,0);
         ExecutorService threadPool = Executors.newCachedThreadPool();
         threadPool.execute(loadSongTask);
      }else{
         binding.getRoot().setCardBackgroundColor(MaterialColors.getColor(context, android.R.attr.colorBackground, ContextCompat.getColor(context, 2131034791)));
         binding.iconCard.setVisibility(View.GONE);
      }
      binding.name.setTextColor(MaterialColors.getColor(context, 2130903328, ContextCompat.getColor(context, 2131034797)));
      binding.content.setTextColor(MaterialColors.getColor(context, 2130903328, ContextCompat.getColor(context, 2131034797)));
   }
   private void loadSongInfo(HashMap data, ItemMusicKwBinding binding) {
      // The URL is a fixed prefix, then a piece cut out of one of the row's values by textBetween,
      // then a fixed suffix.
      ApiRequest request=new ApiRequest(stringDecrypt("", 59)
            + CommonHelper.textBetween(String.valueOf(data.get(stringDecrypt("", 59))), stringDecrypt("", 59), "")
            + stringDecrypt("", 59),null);
      ApiCall api=new ApiCall(request);
      api.enqueue(new SongInfoCallback(this,binding));
   }

   // Entry point used by the background task started for the selected item
   public static void fetchSongInfo(MusicSearchAdapter adapter, HashMap data, ItemMusicKwBinding binding) {
      adapter.loadSongInfo(data, binding);
   }
   
   @SuppressLint("NotifyDataSetChanged")
   public void setSelection(int position) {
      // Selecting the current row again does nothing; otherwise both the previous and the new row
      // are rebound so the highlight moves.
      if(selected!=position){
      int oldPosition = selected;
      notifyItemChanged(oldPosition);
      selected=position;
      notifyItemChanged(position);
      }
   }


   public MusicSearchAdapter(ArrayList<HashMap<String, Object>> data) {
      super(data);
   }

   // Decodes a hex-encoded, XOR-chained string
   public static String stringDecrypt(String pwd, int i) {
      // Two characters make one byte through their indexes in a lookup string. The first byte is
      // XORed with 0x58, and each later byte with the previous result and i XOR 3, so with i = 59
      // the running key is 56.
      try {
         int length = pwd.length() / 2;
         char[] chars = pwd.toCharArray();
         byte[] dbytes = new byte[length];
         for (int i2 = 0; i2 < length; i2++) {
            int pos = i2 * 2;
            int high = "".indexOf(chars[pos]) << 4;
            dbytes[i2] = (byte) ("".indexOf(chars[pos + 1]) | high);
         }
         byte bb = (byte) (i ^ 3);
         byte bbb = (byte) (dbytes[0] ^ 0x58);
         dbytes[0] = bbb;
         for (int i4 = 1; i4 < length; i4++) {
            bbb = (byte) (bbb ^ dbytes[i4] ^ bb);
            dbytes[i4] = bbb;
         }
         return new String(dbytes, "");
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }
}
