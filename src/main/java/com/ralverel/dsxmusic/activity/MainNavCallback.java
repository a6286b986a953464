/*
 * Lets one object act as both the permission request callback and the navigation drawer's item
 * listener. Each event goes to a static MainActivity method along with the stored activity.
 */
package com.ralverel.dsxmusic.activity;

import android.view.MenuItem;

import java.util.ArrayList;

import permissions.PermissionCallback;

/**
 * Forwards permission results and navigation selection to MainActivity. A denial is ignored.
 */
public final class MainNavCallback implements PermissionCallback, com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainNavCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(ArrayList permissions, boolean allGranted) {
        MainActivity.handlePermissionResult(activity, permissions, allGranted);
    }

    @Override
    public void onDenied() {
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The returned boolean tells the navigation view whether to show the item as selected.
        return MainActivity.handleNavigation(activity, item);
    }
}
