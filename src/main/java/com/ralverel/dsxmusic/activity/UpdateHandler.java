/*
 * Receives messages on its looper's thread and passes arg1 and arg2 to MainActivity.updateUI only
 * for what code 10086; other codes are ignored.
 */
package com.ralverel.dsxmusic.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class UpdateHandler extends Handler {
    /**
     * Without a looper argument, the handler binds to the calling thread's Looper, which must
     * exist.
     */
    public UpdateHandler() {
    }

    public UpdateHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 10086) MainActivity.updateUI(msg.arg1, msg.arg2);
    }
}
