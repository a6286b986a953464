package com.ralverel.dsxmusic.activity;

import android.view.MenuItem;

import java.util.ArrayList;

import playlist.PlayListCallback;

/**
 * Forwards play-list updates and navigation selection to MainActivity. Clearing is ignored.
 */
public final class MainNavCallback implements PlayListCallback, com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainNavCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updatePlayList(ArrayList data, boolean isShuffle) {
        MainActivity.updatePlayListUi(activity, data, isShuffle);
    }

    @Override
    public void onClear() {
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return MainActivity.handleNavigation(activity, item);
    }
}
