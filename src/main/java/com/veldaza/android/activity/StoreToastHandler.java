/*
 * Shows a short toast for each of five message codes, using a fixed escaped string per code and
 * AccountSettingsActivity as the toast's context. Any other code falls through the switch and does
 * nothing. The handler binds to the looper of the thread that constructs it, so the toasts appear
 * on that thread.
 */
package com.veldaza.android.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

@SuppressLint("HandlerLeak")
class StoreToastHandler extends Handler {

    /**
     * The activity is held for as long as the handler can receive messages, because Toast.makeText
     * needs a Context.
     */
    private final AccountSettingsActivity activity;

    StoreToastHandler(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Codes are matched exactly, and each case builds and shows a new toast, so repeated
        // messages queue repeated toasts.
        switch (msg.what) {
            case 4097:
                Toast.makeText(activity, "\u6dc7\ue1bd\u657c\u93b4\u612c\u59db",
                        Toast.LENGTH_SHORT).show();
                break;
            case 4098:
                Toast.makeText(activity, "\u6dc7\ue1bd\u657c\u6fb6\u8fab\u89e6",
                        Toast.LENGTH_SHORT).show();
                break;
            case 8193:
                Toast.makeText(activity, "\u6d93\u5a41\u7d36\u93b4\u612c\u59db",
                        Toast.LENGTH_SHORT).show();
                break;
            case 8194:
                Toast.makeText(activity, "\u6d93\u5a41\u7d36\u6fb6\u8fab\u89e6",
                        Toast.LENGTH_SHORT).show();
                break;
            case 8195:
                Toast.makeText(activity, "\u7487\u950b\ue5c5\u93cc\u30e7\u7d89\u7f01\u6ec6\u7e5b\u93ba\ufffd",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
