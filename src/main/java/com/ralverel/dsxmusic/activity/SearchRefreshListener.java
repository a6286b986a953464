/*
 * Connects the pull-to-refresh layout to the search screen: pulling down reloads the result list
 * and pulling up loads the next page, both through static SearchDetailActivity methods given the
 * activity and the layout.
 */
package com.ralverel.dsxmusic.activity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class SearchRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final SearchDetailActivity activity;

    public SearchRefreshListener(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        SearchDetailActivity.refreshMusicList(activity, refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        SearchDetailActivity.loadMoreMusic(activity, refreshLayout);
    }
}
