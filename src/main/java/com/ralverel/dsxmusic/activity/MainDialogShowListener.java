/*
 * Forwards a dialog's show event to a MainActivity setup method chosen by kind, passing along the
 * stored AlertDialog so the setup can use the dialog itself and not only the DialogInterface.
 */
package com.ralverel.dsxmusic.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Kind 0 opens the task dialog setup. Any other kind opens the music dialog setup.
 */
public final class MainDialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;

    public final MainActivity activity;

    public final AlertDialog dialog;

    public MainDialogShowListener(MainActivity activity, AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Every kind other than 0 goes to onPermissionDialogShow.
        switch (kind) {
            case 0: {
                MainActivity.onTaskDialogShow(activity, dialog, dialogInterface);
                break;
            }
            default: {
                MainActivity.onPermissionDialogShow(activity, dialog, dialogInterface);
                break;
            }
        }
    }
}
