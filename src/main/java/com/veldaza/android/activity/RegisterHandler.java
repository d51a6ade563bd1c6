/*
 * Main-thread handler for the phone-entry registration screen that turns worker results into
 * toasts: 36865 warns that the number is already registered, 4098 reports a network problem, and
 * any other code is ignored.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 36865:
                Toast.makeText(activity, "此号码已注册，请更换手机号！", Toast.LENGTH_SHORT).show();
                break;
            case 4098:
                Toast.makeText(activity, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }
}
