/*
 * Routes a dialog button or chip tap. Kinds 0 and 1 hand the view, the dialog and its binding to
 * MainActivity's task and music edit handlers. The chip kind closes the tag dialog and opens
 * SearchDetailActivity with the chip's text as an extra.
 */
package com.ralverel.dsxmusic.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.ralverel.dsxmusic.databinding.DialogEditMusicBinding;
import com.ralverel.dsxmusic.databinding.DialogEditTaskBinding;

/**
 * One click listener for three dialogs. The kind value decides how target and extra are cast, so
 * the constructor used fixes their types.
 */
public final class EditDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Holds the dialog's view binding for kinds 0 and 1 and the tapped Chip for kind 2.
     */
    public final Object extra;
    public final AlertDialog dialog;

    public EditDialogClickListener(EditMusicTagCallback callback, AlertDialog alertDialog, Chip chip) {
        // The chip constructor always sets kind 2, which is handled by the default branch.
        kind = 2;
        this.target = callback;
        this.dialog = alertDialog;
        this.extra = chip;
    }

    /**
     * The kind value must be 0 or 1. Any other value reaches the default branch and casts a
     * MainActivity to EditMusicTagCallback, which throws.
     */
    public EditDialogClickListener(MainActivity activity, ViewBinding binding, AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.target = activity;
        this.extra = binding;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // For kinds 0 and 1 the binding must match the kind, DialogEditTaskBinding for 0 and
        // DialogEditMusicBinding for 1, or the cast throws on click.
        switch (kind) {
            case 0:
                MainActivity.onEditTaskClick((MainActivity) target, (DialogEditTaskBinding) extra, dialog, view);
                break;
            case 1:
                MainActivity.onEditMusicClick((MainActivity) target, (DialogEditMusicBinding) extra, dialog, view);
                break;
            default:
                EditMusicTagCallback callback = (EditMusicTagCallback) target;
                Chip chip = (Chip) extra;
                // The dialog is dismissed before the search screen starts.
                dialog.dismiss();
                // The callback supplies the MainActivity that both builds and starts the search
                // intent.
                MainActivity activity = callback.activity;
                Intent intent = new Intent(activity.context, SearchDetailActivity.class);
                // The chip text is passed as the extra. String.valueOf turns a null text into
                // "null".
                intent.putExtra(SearchDetailActivity.stringDecrypt("", 45), String.valueOf(chip.getText()));
                activity.startActivity(intent);
                break;

        }
    }
}
