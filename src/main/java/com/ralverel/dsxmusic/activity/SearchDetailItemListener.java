package com.ralverel.dsxmusic.activity;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import com.ralverel.dsxmusic.adapter.ResultCallback;
import com.ralverel.dsxmusic.base.ItemClickListener;
import com.ralverel.dsxmusic.databinding.ActivitySearchDetailBinding;
import com.ralverel.dsxmusic.notification.BitmapCompressor;
import com.ralverel.dsxmusic.notification.TaggedStreamHolder;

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
        HashMap<String, Object> valueMap = (HashMap) object;
        SearchDetailActivity searchDetailActivity = this.searchRefreshCallback.activity;
        SearchDetailActivity.getMusicAdapter(searchDetailActivity).setSelection(position);
        MainActivity.playList = new ArrayList<>();
        Iterator<HashMap<String, Object>> it = SearchDetailActivity.getListmap(searchDetailActivity).iterator();
        while (it.hasNext()) {
            HashMap<String, Object> singleMap = it.next();
            android.support.v4.media.ufeafu638ufe95u62d_2 builder = new android.support.v4.media.ufeafu638ufe95u62d_2();
            builder.بﺙذن(SearchRefreshCallback.decrypt(""), String.valueOf(singleMap.get(SearchRefreshCallback.decrypt(""))));
            builder.بﺙذن(SearchRefreshCallback.decrypt(""), String.valueOf(singleMap.get(SearchRefreshCallback.decrypt(""))));
            String decrypt = SearchRefreshCallback.decrypt("");
            Context context = searchDetailActivity.context;
            builder.بﺙذن(decrypt, com.bumptech.glide.ufeb5ufeb1ufeedu639_2.ﺯﺵتﻝ(String.valueOf(singleMap.get(SearchRefreshCallback.decrypt(""))), SearchRefreshCallback.decrypt(""), ""));
            MediaMetadataCompat build = builder.ﻝبـق();
            MediaBrowserCompat$MediaItem item = new MediaBrowserCompat$MediaItem(build.بﺙذن(), 2);
            MainActivity.playList.add(item);
        }
        BitmapCompressor.getInstance().target = MainActivity.playList;
        ((android.support.v4.media.session.u63au637u62fu633_2) TaggedStreamHolder.getInstance().source).ﻝبـق().ﺯﺵتﻝ();
        BitmapCompressor.getInstance().quality = position;
        ((android.support.v4.media.session.u63au637u62fu633_2) TaggedStreamHolder.getInstance().source).ﻝبـق().ﻝبـق();
    }

    @Override
    public final void onResult(HashMap resultMap) {
        SearchDetailActivity searchDetailActivity = this.searchRefreshCallback.activity;
        Context context = searchDetailActivity.context;
        String substring = String.valueOf(resultMap.get(SearchRefreshCallback.decrypt("")));
        Context context2 = searchDetailActivity.context;
        com.bumptech.glide.ufeb5ufeb1ufeedu639_2.ﺝمحﺯ(context, substring, com.bumptech.glide.ufeb5ufeb1ufeedu639_2.ﺯﺵتﻝ(String.valueOf(resultMap.get(SearchRefreshCallback.decrypt(""))), SearchRefreshCallback.decrypt(""), ""), ((ActivitySearchDetailBinding) searchDetailActivity.binding).getRoot());
    }
}
