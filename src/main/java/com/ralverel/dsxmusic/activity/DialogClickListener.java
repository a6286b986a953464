/*
 * Routes a dialog button click to one of two static MainActivity handlers, picked by the kind
 * fixed at construction, and passes along the dialog and the clicked view.
 */
package com.ralverel.dsxmusic.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The dialog is handed unchanged to whichever handler runs, together with the view that was
     * clicked.
     */
    public final AlertDialog dialog;

    public DialogClickListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 dismisses the search dialog. Any other value, not only 1, dismisses the permission dialog.
        switch (this.kind) {
            default:
                MainActivity.onPermissionDialogCancel(dialog, v);
                break;
            case 0:
                MainActivity.onSearchDialogCancel(dialog, v);
                break;
        }
    }
}
