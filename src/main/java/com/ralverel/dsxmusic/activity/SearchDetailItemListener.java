/*
 * Handles taps and download results for search rows, reaching SearchDetailActivity through the
 * wrapped SearchRefreshCallback. A tap rebuilds the global play queue from every result, stores
 * the tapped position and restarts playback through the shared controller. onResult passes values
 * from one result map to CommonHelper.download along with the activity's context and root view.
 */
package com.ralverel.dsxmusic.activity;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import com.ralverel.dsxmusic.utils.CommonHelper;

import com.ralverel.dsxmusic.adapter.ResultCallback;
import com.ralverel.dsxmusic.base.ItemClickListener;
import com.ralverel.dsxmusic.notification.BitmapCompressor;
import com.ralverel.dsxmusic.notification.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SearchDetailItemListener implements ItemClickListener, ResultCallback {
    public final SearchRefreshCallback searchRefreshCallback;

    public SearchDetailItemListener(SearchRefreshCallback searchRefreshCallback) {
        this.searchRefreshCallback = searchRefreshCallback;
    }

    @Override
    public final void onItemClick(View view, int position, Object object) {
        SearchDetailActivity searchDetailActivity = this.searchRefreshCallback.activity;
        SearchDetailActivity.getMusicAdapter(searchDetailActivity).setSelection(position);
        // Every result is converted, not just the tapped row. For example, with five results and a
        // tap on row 2, playList holds five items and 2 is written to BitmapCompressor's quality
        // field.
        MainActivity.playList = new ArrayList<>();
        Iterator<HashMap<String, Object>> it = SearchDetailActivity.getResults(searchDetailActivity).iterator();
        while (it.hasNext()) {
            HashMap<String, Object> singleMap = it.next();
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            // String.valueOf turns a missing key into the text "null" rather than failing, so an
            // absent field becomes that literal string in the metadata.
            builder.putString(SearchRefreshCallback.decrypt(""), String.valueOf(singleMap.get(SearchRefreshCallback.decrypt(""))));
            builder.putString(SearchRefreshCallback.decrypt(""), String.valueOf(singleMap.get(SearchRefreshCallback.decrypt(""))));
            builder.putString(SearchRefreshCallback.decrypt(""), CommonHelper.textBetween(String.valueOf(singleMap.get(SearchRefreshCallback.decrypt(""))), SearchRefreshCallback.decrypt(""), ""));
            MediaMetadataCompat metadata = builder.build();
            MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            MainActivity.playList.add(item);
        }
        // BitmapCompressor, the activity and MainActivity now refer to one list object, so a
        // change through any of them is seen by all three.
        BitmapCompressor.getInstance().target = MainActivity.playList;
        searchDetailActivity.queue = MainActivity.playList;
        // Playback is stopped and the index stored before play is issued, so play runs with both
        // the new list and the new position in place.
        ResponseHandler.getInstance().source.getTransportControls().stop();
        BitmapCompressor.getInstance().quality = position;
        ResponseHandler.getInstance().source.getTransportControls().play();
    }

    @Override
    public final void onResult(HashMap resultMap) {
        SearchDetailActivity searchDetailActivity = this.searchRefreshCallback.activity;
        Context context = searchDetailActivity.context;
        String substring = String.valueOf(resultMap.get(SearchRefreshCallback.decrypt("")));
        CommonHelper.download(context, substring, CommonHelper.textBetween(String.valueOf(resultMap.get(SearchRefreshCallback.decrypt(""))), SearchRefreshCallback.decrypt(""), ""), searchDetailActivity.binding.getRoot());
    }
}
