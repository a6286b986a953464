/*
 * Turns a song-row tap into playback. The tap marks the row in the screen's adapter, then
 * playQueue converts the same song maps into playable media items. It hands them to
 * BitmapCompressor as the queue and restarts playback through the controller held by
 * ResponseHandler. playQueue is static and is also called from ListActionListener.
 */
package com.ralverel.dsxmusic.activity;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import com.ralverel.dsxmusic.utils.CommonHelper;
import com.ralverel.dsxmusic.base.ItemClickListener;
import com.ralverel.dsxmusic.notification.BitmapCompressor;
import com.ralverel.dsxmusic.notification.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A song row tap on a playlist screen marks the row,
 * builds the play queue from the whole list and plays the tapped song.
 * 1: ListDetailActivity (ListDetailCallback); 2: PlayListDetailActivity (PlayListDetailCallback).
 */
public final class SongRowClickListener implements ItemClickListener {
    public final int code;
    public final Object target;
    /**
     * The list the adapter shows; tapped positions index into it.
     */
    public final ArrayList list;

    public SongRowClickListener(int code, Object target, ArrayList list) {
        this.code = code;
        this.target = target;
        this.list = list;
    }

    @Override
    public final void onItemClick(View view, int position, Object object) {
        // Codes other than 1 and 2 ignore the tap; the target must match the code for its cast.
        switch (code) {
            case 1:
                ListDetailActivity.getMusicAdapter(((ListDetailCallback) target).activity).setSelection(position);
                playQueue(list, position);
                return;
            case 2:
                PlayListDetailActivity.getMusicAdapter(((PlayListDetailCallback) target).activity).setSelection(position);
                playQueue(list, position);
                return;
            default:
        }
    }

    /**
     * The steps of SearchDetailItemListener.onItemClick: every row becomes a playable MediaItem of the queue, the
     * queue index is set to position, and the controller stops and plays.
     */
    public static void playQueue(ArrayList<HashMap<String, Object>> list, int position) {
        // A new list replaces MainActivity.playList instead of clearing it, so anyone still
        // holding the old list keeps the old queue.
        MainActivity.playList = new ArrayList<>();
        Iterator<HashMap<String, Object>> it = list.iterator();
        while (it.hasNext()) {
            HashMap<String, Object> singleMap = it.next();
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            // String.valueOf turns a missing key into the text "null", which then becomes that
            // metadata value.
            builder.putString(SearchRefreshCallback.decrypt(""), String.valueOf(singleMap.get(SearchRefreshCallback.decrypt(""))));
            builder.putString(SearchRefreshCallback.decrypt(""), String.valueOf(singleMap.get(SearchRefreshCallback.decrypt(""))));
            builder.putString(SearchRefreshCallback.decrypt(""), CommonHelper.textBetween(String.valueOf(singleMap.get(SearchRefreshCallback.decrypt(""))), SearchRefreshCallback.decrypt(""), ""));
            MediaMetadataCompat metadata = builder.build();
            // Each item is flagged as playable only, not browsable.
            MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            MainActivity.playList.add(item);
        }
        BitmapCompressor.getInstance().target = MainActivity.playList;
        // Stop precedes storing the index and play follows it; position is not checked against the
        // list size, and an empty list still triggers stop and play.
        ResponseHandler.getInstance().source.getTransportControls().stop();
        BitmapCompressor.getInstance().quality = position;
        ResponseHandler.getInstance().source.getTransportControls().play();
    }

}
