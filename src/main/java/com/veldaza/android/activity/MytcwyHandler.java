/*
 * Shows short toasts for MytcwyActivity codes: 4098 asks the user to check the network, 4099 says
 * the login has expired and asks them to log in again, and 12289 asks them to log in first. Other
 * codes are ignored.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MytcwyHandler extends Handler {
    final MytcwyActivity activity;

    MytcwyHandler(MytcwyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 4098: {
                Toast.makeText(this.activity, "请检查网络连接!", Toast.LENGTH_SHORT).show();
                break;
            }
            case 4099: {
                Toast.makeText(this.activity, "登录已经过期，请重新登录", Toast.LENGTH_SHORT).show();
                break;
            }
            case 12289: {
                Toast.makeText(this.activity, "亲，请先登录哦", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
