/*
 * Dispatches home and playlist events by code. One class implements item taps, tab titles, results
 * and refreshes, and each instance acts only in the method its code belongs to. Taps either
 * rebuild the play queue through SongRowClickListener.playQueue or start a detail activity with
 * string extras copied from the tapped item map. The static openPlayList and openList are shared
 * with CardAndLabelListener. Every branch casts the target, so a target that does not match the
 * code throws ClassCastException on the first event.
 */
package com.ralverel.dsxmusic.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralverel.dsxmusic.utils.CommonHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralverel.dsxmusic.adapter.HomeHeaderCallback;
import com.ralverel.dsxmusic.adapter.MusicAdapter;
import com.ralverel.dsxmusic.adapter.ResultCallback;
import com.ralverel.dsxmusic.base.ItemClickListener;
import com.ralverel.dsxmusic.fragment.HomeTabsCallback;
import com.ralverel.dsxmusic.fragment.HomeTwoFragment;
import com.ralverel.dsxmusic.fragment.HotArtistCallback;
import com.ralverel.dsxmusic.fragment.PlayListCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The list taps, tab titles, "more" and pull-to-refresh
 * listeners of the home and playlist screens, one code each.
 * 10 ArtistDetailCallback: play the tapped song (target MusicAdapter);
 * 13 HomeDataCallback: open the tapped playlist (target MainActivityHost);
 * 14 PlayListAllCallback: tab title; 15 PlayListDetailActivity: pull to refresh;
 * 16 PlayListDetailCallback: "more" starts a download; 17 HomeHeaderCallback: open the tapped list;
 * 18 HotArtistCallback: open the tapped artist; 19 HomeTabsCallback: tab title;
 * 20 fragment.PlayListDetailCallback: play the tapped song (target the list); 21 PlayListCallback: open the playlist.
 */
public final class ListActionListener implements ItemClickListener, TabLayoutMediator.TabConfigurationStrategy,
        ResultCallback, OnRefreshListener {
    public final int code;
    public final Object target;

    public ListActionListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onItemClick(View view, int position, Object object) {
        // The cast runs before the switch for every code, so a tapped object that is not a HashMap
        // throws even for codes 10 and 20, which ignore it; a null object passes.
        HashMap<String, Object> item = (HashMap<String, Object>) object;
        switch (code) {
            case 10: {
                MusicAdapter musicAdapter = (MusicAdapter) target;
                // The row is marked first, and the queue is built from the adapter's own list, so
                // position indexes the same rows the user sees.
                musicAdapter.setSelection(position);
                SongRowClickListener.playQueue(musicAdapter.getList(), position);
                return;
            }
            case 13:
                openPlayList(((MainActivityHost) target).activity, item);
                return;
            case 17:
                openList(view.getContext(), item);
                return;
            case 18: {
                // The context comes from the fragment held by the hot artist callback, not from
                // the tapped view.
                Context context = ((HotArtistCallback) target).fragment.context;
                Intent intent = new Intent(context, ArtistDetailActivity.class);
                // Each value goes through String.valueOf, so a key missing from the item arrives
                // as the text "null" rather than as a missing extra.
                intent.putExtra(ArtistDetailActivity.stringDecrypt("", 3), String.valueOf(item.get(ArtistDetailActivity.stringDecrypt("", 3))));
                intent.putExtra(ArtistDetailActivity.stringDecrypt("", 3), String.valueOf(item.get(ArtistDetailActivity.stringDecrypt("", 3))));
                intent.putExtra(ArtistDetailActivity.stringDecrypt("", 3), String.valueOf(item.get(ArtistDetailActivity.stringDecrypt("", 3))));
                intent.putExtra(ArtistDetailActivity.stringDecrypt("", 3), String.valueOf(item.get(ArtistDetailActivity.stringDecrypt("", 3))));
                context.startActivity(intent);
                return;
            }
            case 20:
                // Here the target is the song list itself, so the queue comes from that list
                // rather than from an adapter.
                SongRowClickListener.playQueue((ArrayList<HashMap<String, Object>>) target, position);
                return;
            case 21:
                openPlayList(((PlayListCallback) target).fragment.context, item);
                return;
            default:
        }
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        switch (code) {
            case 14:
                // The title list must hold at least position + 1 entries, or get throws
                // IndexOutOfBoundsException; each title becomes text through String.valueOf.
                tab.setText(String.valueOf(PlayListAllActivity.getTabTitles(((PlayListAllCallback) target).activity).get(position)));
                return;
            case 19:
                // The same rule holds for the home tab titles read from the HomeTwoFragment.
                tab.setText(String.valueOf(HomeTwoFragment.getTabTitles(((HomeTabsCallback) target).fragment).get(position)));
                return;
            default:
        }
    }

    @Override
    public final void onResult(HashMap result) {
        // Only code 16 acts on a result; every other code ignores it.
        if (code == 16) {
            PlayListDetailActivity activity = ((PlayListDetailCallback) target).activity;
            String name = String.valueOf(result.get(PlayListDetailActivity.stringDecrypt("", 74)));
            // The id is cut out of a result value by CommonHelper.textBetween, and the download
            // then runs with the activity's context and root view.
            String id = CommonHelper.textBetween(String.valueOf(result.get(PlayListDetailActivity.stringDecrypt("", 74))), PlayListDetailActivity.stringDecrypt("", 74), "");
            CommonHelper.download(activity.context, name, id, activity.binding.getRoot());
        }
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (code == 15) {
            // The refresh layout is cast to SmartRefreshLayout, so this listener must be
            // registered on that layout class.
            PlayListDetailActivity.refreshMusicList((PlayListDetailActivity) target, (SmartRefreshLayout) refreshLayout);
        }
    }

    /** A playlist card: PlayListDetailActivity with the playlist's id, cover and name (as BannerAdapter passes them). */
    public static void openPlayList(Context context, HashMap<String, Object> item) {
        Intent intent = new Intent(context, PlayListDetailActivity.class);
        // Values are stored through String.valueOf, so the receiving screen reads string extras
        // and an absent key becomes the text "null".
        intent.putExtra(PlayListDetailActivity.stringDecrypt("", 74), String.valueOf(item.get(PlayListDetailActivity.stringDecrypt("", 74))));
        intent.putExtra(PlayListDetailActivity.stringDecrypt("", 74), String.valueOf(item.get(PlayListDetailActivity.stringDecrypt("", 74))));
        intent.putExtra(PlayListDetailActivity.stringDecrypt("", 74), String.valueOf(item.get(PlayListDetailActivity.stringDecrypt("", 74))));
        context.startActivity(intent);
    }

    /** A list of the home header: ListDetailActivity (numbered songs) with the list's id, cover and name. */
    public static void openList(Context context, HashMap<String, Object> item) {
        Intent intent = new Intent(context, ListDetailActivity.class);
        // Built like openPlayList but aimed at ListDetailActivity, so both open paths pass string
        // extras from the item map.
        intent.putExtra(ListDetailActivity.stringDecrypt("", 79), String.valueOf(item.get(ListDetailActivity.stringDecrypt("", 79))));
        intent.putExtra(ListDetailActivity.stringDecrypt("", 79), String.valueOf(item.get(ListDetailActivity.stringDecrypt("", 79))));
        intent.putExtra(ListDetailActivity.stringDecrypt("", 79), String.valueOf(item.get(ListDetailActivity.stringDecrypt("", 79))));
        context.startActivity(intent);
    }

}
