/*
 * Single-method failure callback; HomeOneFailListener implements it by showing a Snackbar.
 */
package com.ralverel.dsxmusic.fragment;

/**
 * The home playlist request's owner: told when the request fails (HomeSongListCallback).
 */
public interface ApiFailListener {
    void onApiCallFail();
}
