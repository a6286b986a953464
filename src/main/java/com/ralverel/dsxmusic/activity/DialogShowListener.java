/*
 * Routes an AlertDialog's show event to one of four static handlers, chosen by the integer kind
 * given to the constructor, and passes along the captured owner, dialog and extra object. Each
 * handler casts owner and extra to the types its kind expects, so whoever creates the listener
 * must pair kind, owner and extra correctly.
 */
package com.ralverel.dsxmusic.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.common.AbsEntity;
import com.ralverel.dsxmusic.adapter.DownAdapter;
import com.ralverel.dsxmusic.databinding.DialogEditMusicBinding;
import com.ralverel.dsxmusic.databinding.DialogEditTaskBinding;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Object owner;
    public final AlertDialog dialog;
    public final Object extra;

    public DialogShowListener(Object owner, AlertDialog dialog, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
        this.extra = extra;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Kind 0 expects a FirstActivity and a String[]. Kinds 1 and 2 expect a MainActivity with
        // the matching binding. Any other value falls to a DownAdapter with an AbsEntity, and a
        // mismatched pair throws ClassCastException when the dialog shows.
        switch (kind) {
            case 0:
                FirstActivity.forwardBindDialogButtons(dialogInterface, dialog, (FirstActivity) owner, (String[]) extra);
                return;
            case 1:
                MainActivity.forwardEditMusicDialogShow((MainActivity) owner, dialog, (DialogEditMusicBinding) extra, dialogInterface);
                return;
            case 2:
                MainActivity.forwardEditTaskDialogShow((MainActivity) owner, dialog, (DialogEditTaskBinding) extra, dialogInterface);
                return;
            default:
                DownAdapter.forwardTaskDialogShow((DownAdapter) owner, dialog, (AbsEntity) extra, dialogInterface);
                return;
        }
    }
}
