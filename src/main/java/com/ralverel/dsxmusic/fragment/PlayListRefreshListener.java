/*
 * Routes the refresh and load-more events of one playlist layout to PlayListFragment's static
 * refresh and loadMore helpers. It passes along the fragment and the binding captured at
 * construction.
 */
package com.ralverel.dsxmusic.fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralverel.dsxmusic.databinding.FragmentPlaylistBinding;

public final class PlayListRefreshListener implements OnRefreshListener, OnLoadMoreListener {

    public final PlayListFragment fragment;
    public final FragmentPlaylistBinding binding;

    public PlayListRefreshListener(PlayListFragment playListFragment, FragmentPlaylistBinding fragmentPlaylistBinding) {
        this.fragment = playListFragment;
        this.binding = fragmentPlaylistBinding;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        PlayListFragment.loadMore(this.fragment, this.binding, refreshLayout);
    }

    @Override
    public final void onRefresh(RefreshLayout smartRefreshLayout) {
        // The cast requires the layout that calls back to be a SmartRefreshLayout; any other
        // RefreshLayout throws ClassCastException.
        PlayListFragment.refresh(this.fragment, this.binding, (SmartRefreshLayout) smartRefreshLayout);
    }
}
