/*
 * Routes a click to one action chosen by an integer fixed at construction, so one class serves
 * both the player's skip buttons and several screens' navigation buttons.
 */
package com.ralverel.dsxmusic.activity;

import android.view.View;

import com.ralverel.dsxmusic.fragment.HomeOneFragment;
import com.ralverel.dsxmusic.fragment.HomeTwoFragment;
import com.ralverel.dsxmusic.fragment.PlayListDetailFragment;
import com.ralverel.dsxmusic.notification.ResponseHandler;

/**
 * Kinds 0 and 1 send skip commands through the controller held by ResponseHandler. Kinds 2 and
 * above navigate.
 */
public final class PlayerControlClickListener implements View.OnClickListener {
    public final int kind;

    public PlayerControlClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ResponseHandler.getInstance().source.getTransportControls().skipToNext();
                break;
            case 1:
                ResponseHandler.getInstance().source.getTransportControls().skipToPrevious();
                break;
            case 2:
                HomeOneFragment.onNavigateClick(view);
                break;
            case 3:
                HomeTwoFragment.onNavigateUpClick(view);
                break;
            // Kind 4 and above, and any negative kind, fall through to navigating up from a
            // playlist detail fragment with the clicked view.
            default:
                PlayListDetailFragment.navigateUp(view);
                break;
        }
    }
}
