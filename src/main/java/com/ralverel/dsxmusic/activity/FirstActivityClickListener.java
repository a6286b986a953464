/*
 * Routes a click to one of two static FirstActivity handlers, chosen by the action code fixed at
 * construction.
 */
package com.ralverel.dsxmusic.activity;

import android.view.View;

public final class FirstActivityClickListener implements View.OnClickListener {
    public final int action;
    public final FirstActivity activity;

    public FirstActivityClickListener(FirstActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 reaches the exit handler; every other value, including negatives, opens the
        // browser intent.
        switch (action) {
            case 0 -> FirstActivity.forwardOnExitClicked(activity, view);
            default -> FirstActivity.forwardOpenBrowserIntent(activity, view);
        }
    }
}
