package com.ralverel.dsxmusic.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;

    public DialogClickListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 confirms the dialog. Any other value, not only 1, cancels it.
        switch (this.kind) {
            default:
                MainActivity.onDialogCancel(dialog, v);
                break;
            case 0:
                MainActivity.onDialogConfirm(dialog, v);
                break;
        }
    }
}
