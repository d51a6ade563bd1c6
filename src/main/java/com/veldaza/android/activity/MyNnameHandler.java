/*
 * Applies the result of the nickname update on the handler's thread; every message, whatever its
 * code, first hides the loading indicator.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MyNnameHandler extends Handler {
    final MyNnameActivity activity;

    MyNnameHandler(MyNnameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.dismissLoading();
        switch(msg.what) {
            // 4097 toasts the activity's resultMessage and closes the screen.
            case 4097: {
                Toast.makeText(this.activity, this.activity.resultMessage , Toast.LENGTH_SHORT).show();
                this.activity.finish();
                break;
            }
            // 4098 toasts resultMessage but keeps the screen open, so the user can try again.
            case 4098: {
                Toast.makeText(this.activity, this.activity.resultMessage , Toast.LENGTH_SHORT).show();
                break;
            }
            // MyNnameUpdateTask posts 4099 when setNickname throws.
            case 4099: {
                Toast.makeText(this.activity, "请检查网络!", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
