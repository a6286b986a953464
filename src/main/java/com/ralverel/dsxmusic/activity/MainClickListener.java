/*
 * Sends clicks from several MainActivity views to the matching static handler, chosen by an
 * integer kind given at construction, so one class serves every button.
 */
package com.ralverel.dsxmusic.activity;

import android.view.View;

public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0 to 3 each map to their own handler; any other value, including a negative one,
        // falls to onClickOther.
        switch (this.kind) {
            default:
                MainActivity.onClickOther(activity, v);
                break;
            case 0:
                MainActivity.onSheetBarClick(activity, v);
                break;
            case 1:
                MainActivity.onQueueButtonClick(activity, v);
                break;
            case 2:
                MainActivity.onListButtonClick(activity, v);
                break;
            case 3:
                MainActivity.onClickFour(activity, v);
                break;
        }
    }
}
