package com.ralverel.dsxmusic.adapter;

import android.view.View;

import com.ralverel.dsxmusic.base.BaseAdapter;

import java.util.HashMap;

public final class ItemClickListener implements View.OnClickListener {
   public final int position;
   public final int type;
   public final BaseAdapter adapter;
   public final Object data;

   public ItemClickListener(BaseAdapter baseRecyclerViewAdapter, Object obj, int i, int i2) {
      this.type=i2;
      this.adapter=baseRecyclerViewAdapter;
      this.data= obj;
      this.position= i;
   }


   @Override
   public final void onClick(View view) {
      switch (type) {
         case 0 -> MusicAdapter.onItemViewClick(position,view, (MusicAdapter)adapter, (HashMap)data);
         default -> BaseAdapter.dispatchItemClick(adapter,data,position,view);
      }
   }
}
