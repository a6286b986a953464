/*
 * Turns off the error state of a dialog's text input layout whenever the user edits the text. The
 * kind given at construction decides which binding class the stored binding is cast to.
 */
package com.ralverel.dsxmusic.activity;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.viewbinding.ViewBinding;

import com.ralverel.dsxmusic.databinding.DialogEditMusicBinding;
import com.ralverel.dsxmusic.databinding.DialogEditTaskBinding;

public final class ErrorClearWatcher implements TextWatcher {
    public final int kind;
    public final ViewBinding binding;

    public ErrorClearWatcher(ViewBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Kind 0 expects a DialogEditTaskBinding and every other kind expects a
        // DialogEditMusicBinding; a binding of the other class makes the cast throw
        // ClassCastException on the first edit.
        switch (this.kind) {
            default:
                ((DialogEditMusicBinding) binding).textInputLayout.setErrorEnabled(false);
                break;
            case 0:
                ((DialogEditTaskBinding) binding).textInputLayout.setErrorEnabled(false);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
