/*
 * Captures a FirstActivity, its AlertDialog, the dialog interface and a URL array, so that a view
 * click can be forwarded to FirstActivity.forwardOnUrlChosen with all of them and the clicked view
 * passed last.
 */
package com.ralverel.dsxmusic.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class FirstDialogClickListener implements View.OnClickListener {
    public final FirstActivity activity;
    public final AlertDialog dialog;
    public final DialogInterface dialogInterface;
    public final String[] urls;

    public FirstDialogClickListener(DialogInterface dialogInterface, AlertDialog dialog, FirstActivity activity, String[] urls) {
        this.activity = activity;
        this.dialog = dialog;
        this.dialogInterface = dialogInterface;
        this.urls = urls;
    }

    @Override
    public final void onClick(View view) {
        FirstActivity.forwardOnUrlChosen(this.activity, this.dialog, this.dialogInterface, this.urls, view);
    }
}
