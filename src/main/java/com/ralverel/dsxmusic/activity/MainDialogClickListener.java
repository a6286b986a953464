/*
 * Dispatches a dialog button click to one of four static MainActivity handlers, chosen by the
 * action code bound at construction. Each handler receives the activity, the dialog and the
 * clicked view.
 */
package com.ralverel.dsxmusic.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class MainDialogClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    /**
     * Kept only so it can be passed to whichever handler the action selects.
     */
    public final AlertDialog dialog;

    public MainDialogClickListener(MainActivity activity, AlertDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Actions 0, 1 and 2 have their own handlers. Any other value, including negatives, falls
        // through to handlePermissionConfirm.
        switch (action) {
            case 0 -> MainActivity.handleFirstDialogAction(activity, dialog, view);
            case 1 -> MainActivity.handleSecondDialogAction(activity, dialog, view);
            case 2 -> MainActivity.handleThirdDialogAction(activity, dialog, view);
            default -> MainActivity.handlePermissionConfirm(activity, dialog, view);
        }
    }
}
