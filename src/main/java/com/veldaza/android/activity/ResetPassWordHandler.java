/*
 * Main-thread handler for password-change results; it dismisses the progress dialog before
 * handling any code, then reports success, server failure or network error.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ResetPassWordHandler extends Handler {
    final ResetPassWordActivity activity;

    ResetPassWordHandler(ResetPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.dismissProgress();
        switch (msg.what) {
            case 4097:
                // On success every stored preference is cleared, the server message is shown, and
                // LoginActivity is started for result with request code 17.
                activity.prefs.edit().clear().commit();
                Toast.makeText(activity, activity.message, Toast.LENGTH_SHORT)
                        .show();
                Intent intent1 = new Intent(activity, LoginActivity.class);
                activity.startActivityForResult(intent1, 17);
                break;
            // 4098 shows the server's message, while 4099 comes from the worker's exception path
            // and shows a fixed network hint.
            case 4098:
                Toast.makeText(activity, activity.message, Toast.LENGTH_SHORT)
                        .show();
                break;
            case 4099:
                Toast.makeText(activity, "请检查网络!", Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                break;
        }
    }
}
