/*
 * Wraps one of two deferred jobs in a Runnable so an executor can run it: type 0 fetches song
 * details for a search-result row, and any other type loads lyrics into a lyric view.
 */
package com.ralverel.dsxmusic.adapter;

import com.ralverel.dsxmusic.databinding.ItemMusicKwBinding;

import java.io.Serializable;
import java.util.HashMap;

import me.wcy.lrcview.LrcView;

public final class AdapterRunnable implements Runnable {
   public final Serializable extra;
   public final Object binding;
   public final Object owner;
   public final int type;

   public AdapterRunnable(Object owner, Serializable extra, Object binding,int type) {
      this.type=type;
      this.owner=owner;
      this.extra=extra;
      this.binding=binding;
   }


   @Override
   public final void run() {
      switch (type) {
         case 0->MusicSearchAdapter.fetchSongInfo((MusicSearchAdapter) owner, (HashMap) extra, (ItemMusicKwBinding) binding);
         default->((LrcView) owner).loadLrc((String) extra, (String) binding);
      }
   }
}
