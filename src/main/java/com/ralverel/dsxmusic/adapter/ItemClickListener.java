/*
 * Routes a row click to a handler by type. Type 0 sends the position, view and row map to the
 * music adapter's own handler, and any other type goes to the base adapter's generic item-click
 * dispatch.
 */
package com.ralverel.dsxmusic.adapter;

import android.view.View;

import com.ralverel.dsxmusic.base.BaseAdapter;

import java.util.HashMap;

public final class ItemClickListener implements View.OnClickListener {
   public final int position;
   public final int type;
   public final BaseAdapter adapter;
   public final Object data;

   public ItemClickListener(BaseAdapter adapter, Object data, int position, int type) {
      this.type=type;
      this.adapter=adapter;
      this.data= data;
      this.position= position;
   }


   @Override
   public final void onClick(View view) {
      switch (type) {
         case 0 -> MusicAdapter.onItemViewClick(position,view, (MusicAdapter)adapter, (HashMap)data);
         default -> BaseAdapter.dispatchItemClick(adapter,data,position,view);
      }
   }
}
