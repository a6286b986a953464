/*
 * Binds new-song rows, where each row shows a name from its map and a cover image loaded by Glide.
 * The image is center-cropped at immediate priority and shown with a 300 ms cross-fade. Every
 * position is its own view type, and the static decoder produces the keys used to read the row
 * map.
 */
package com.ralverel.dsxmusic.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.RequestBuilder;
import com.ralverel.dsxmusic.base.BaseAdapter;
import com.ralverel.dsxmusic.databinding.ItemNewsongBinding;

import java.util.ArrayList;
import java.util.HashMap;



public class NewSongAdapter extends BaseAdapter<HashMap<String, Object>> {
   @Override
   public int getItemViewType(int pos, HashMap<String, Object> data) {
      return pos;
   }

   @Override
   public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
      return ItemNewsongBinding.class;
   }

   @Override
   public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int pos, int viewType, ArrayList<HashMap<String, Object>> list) {
      ItemNewsongBinding binding = (ItemNewsongBinding) viewBinding;
      binding.name.setText(String.valueOf(data.get(stringDecrypt("",24))));
      // Loading into binding.image replaces any earlier Glide request on that view, so a rebound
      // row does not end up with a previous row's cover.
      RequestBuilder request = com.bumptech.glide.Glide.with(this.context).load(String.valueOf(data.get(stringDecrypt("",24)))).centerCrop().override(Integer.MIN_VALUE,Integer.MIN_VALUE).priority(Priority.IMMEDIATE);
      DrawableTransitionOptions transformOptions = DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build());
      request.transition(transformOptions).into(binding.image);
   }


   public NewSongAdapter(ArrayList<HashMap<String, Object>> data) {
      super(data);
   }

   // Decodes a hex-encoded, XOR-chained string
   public static String stringDecrypt(String pwd, int i) {
      // Each two-character pair becomes one byte from its characters' indexes in a lookup string,
      // high nibble first. The first byte is XORed with 4, and each later byte with the previous
      // output and i XOR 0x61. With i = 24 that key is 0x18 ^ 0x61 = 0x79. Exceptions are printed
      // and give an empty string.
      try {
         int length = pwd.length() / 2;
         char[] chars = pwd.toCharArray();
         byte[] dbytes = new byte[length];
         for (int i2 = 0; i2 < length; i2++) {
            int pos = i2 * 2;
            int high = "".indexOf(chars[pos]) << 4;
            dbytes[i2] = (byte) ("".indexOf(chars[pos + 1]) | high);
         }
         byte bb = (byte) (i ^ 0x61);
         byte bbb = (byte) (dbytes[0] ^ 4);
         dbytes[0] = bbb;
         for (int i4 = 1; i4 < length; i4++) {
            bbb = (byte) (bbb ^ dbytes[i4] ^ bb);
            dbytes[i4] = bbb;
         }
         return new String(dbytes,"");
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }
}
