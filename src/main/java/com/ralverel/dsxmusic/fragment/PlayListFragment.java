/*
 * Lists the playlists of one category, page by page, inside a SmartRefreshLayout. Pull-to-refresh
 * runs refreshPage, which resets page to 1 and sends the result to PlayListCallback. Load-more
 * runs loadNextPage, which advances page and sends the result to PlayListLoadCallback. Both
 * requests carry the WebView default user agent as a header. The callbacks read and replace
 * playlists and lastPage through the static accessors, and lazyLoad starts the first refresh.
 */
package com.ralverel.dsxmusic.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ralverel.dsxmusic.base.BaseFragment;
import com.ralverel.dsxmusic.databinding.FragmentPlaylistBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import http.ApiCall;
import http.ApiRequest;

public class PlayListFragment extends BaseFragment<FragmentPlaylistBinding> {
    private String id;

    /**
     * Used as the request offset: 1 after a refresh, growing by 30 on each load-more.
     */
    private int page = 1;
    private ArrayList<HashMap<String, Object>> playlists = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> lastPage = new ArrayList<>();



    /**
     * 请求第一页的音乐列表
     */
    private void refreshPage(FragmentPlaylistBinding binding, RefreshLayout refreshLayout) {
        // The assignment inside the expression both resets the field and puts 1 into the URL, so a
        // refresh always restarts paging.
        String url = stringDecrypt("", 5) + (page = 1) + stringDecrypt("", 5) + this.id;
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        // getDefaultUserAgent needs an attached context, so this must run while the fragment is
        // attached.
        headers.put(stringDecrypt("", 5), WebSettings.getDefaultUserAgent(requireContext()));
        ApiRequest request = new ApiRequest(url, headers);
        new ApiCall(request).enqueue(new PlayListCallback(PlayListFragment.this, binding));

    }

    /**
     * 加载更多数据
     */
    private void loadNextPage(FragmentPlaylistBinding binding, RefreshLayout refreshLayout) {
        // The field is updated before being concatenated: after a refresh the first load-more asks
        // for 31, the next for 61.
        String url = stringDecrypt("", 5) + (page += 30) + stringDecrypt("", 5) + this.id;
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put(stringDecrypt("", 5), WebSettings.getDefaultUserAgent(requireContext()));
        ApiRequest request = new ApiRequest(url, headers);
        new ApiCall(request).enqueue(new PlayListLoadCallback(PlayListFragment.this, binding));


    }

    public static void refresh(PlayListFragment playListFragment, FragmentPlaylistBinding binding, SmartRefreshLayout refreshLayout) {
        playListFragment.refreshPage(binding, refreshLayout);
    }

    public static ArrayList getLastPage(PlayListFragment playListFragment) {
        return playListFragment.lastPage;
    }

    public static void setPlaylists(PlayListFragment playListFragment, ArrayList<HashMap<String, Object>> playlists) {
        playListFragment.playlists = playlists;
    }

    public static void loadMore(PlayListFragment playListFragment, FragmentPlaylistBinding binding, RefreshLayout refreshLayout) {
        playListFragment.loadNextPage(binding, refreshLayout);
    }

    public static ArrayList getPlaylists(PlayListFragment playListFragment) {
        return playListFragment.playlists;
    }

    public static void setLastPage(PlayListFragment playListFragment, ArrayList<HashMap<String, Object>> lastPage) {
        playListFragment.lastPage = lastPage;
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentPlaylistBinding binding, FragmentActivity context) {
        if (getArguments() != null) {
            // The id is read only here, so a refresh that runs before onInitView has no category
            // id in its URL.
            this.id = getArguments().getString(stringDecrypt("", 5));
            // The very large cache keeps bound item views instead of rebinding them while
            // scrolling long lists.
            binding.rv.setItemViewCacheSize(9999);

            // Separate PlayListRefreshListener instances handle refresh and load-more; both are
            // registered only when arguments exist.
            binding.srl.setOnRefreshListener(new PlayListRefreshListener(this, binding));
            binding.srl.setOnLoadMoreListener(new PlayListRefreshListener(this, binding));

        }
    }

    @Override
    public void lazyLoad() {
        // autoRefresh shows the indicator and fires the refresh listener, which runs refreshPage
        // for the first page.
        binding.srl.autoRefresh();
    }

    /*0x45*/
    public static String stringDecrypt(String encryted, int keydata) {
        String data = "";
        try {
            int arrLen = encryted.length() / 2;
            char[]chars = encryted.toCharArray();
            byte[]bytes = new byte[arrLen];
            for(int i=0; i < arrLen; i++){
                bytes[i] = (byte) ((data.indexOf(chars[i * 2])<<4)|data.indexOf(chars[i * 2 + 1]));
            }
            //译码解密
            byte filter = (byte) (keydata ^ 69);
            bytes[0] = (byte) (bytes[0] ^ 76);
            for(int i=1; i < arrLen; i++){
                bytes[i] = (byte) (bytes[i] ^bytes[i -1] ^ filter);
            }
            return new String(bytes, "");
        }catch(Exception ex){
            ex.printStackTrace();
        }return "";
    }
}
