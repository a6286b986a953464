package com.ralverel.dsxmusic.activity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listener.LoadMoreListener;
import listener.RefreshListener;
import refresh.RefreshLayout;

/**
 * Forwards pull-to-refresh and load-more on the search list to SearchDetailActivity, along with
 * the layout.
 */
public final class SearchRefreshListener implements RefreshListener, LoadMoreListener {
    public final SearchDetailActivity activity;

    public SearchRefreshListener(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(SmartRefreshLayout refreshLayout) {
        SearchDetailActivity.refreshMusicList(activity, refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        SearchDetailActivity.loadMoreMusic(activity, refreshLayout);
    }
}
