/*
 * Reports the feedback submission result as short toasts built from the application context. Code
 * 0 confirms success and closes the screen. Code 1 shows errorMessage, or a generic failure text
 * when it is empty. Code 2, posted by MyYjfkSubmitTask when submitFeedback throws, asks the user
 * to check the network.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.util.StringUtils;

class MyYjfkHandler extends Handler {
    final MyYjfkActivity activity;

    MyYjfkHandler(MyYjfkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0: {
                Toast.makeText(this.activity.getApplicationContext(), "意见反馈上传成功！", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                break;
            }
            case 1: {
                Toast.makeText(this.activity.getApplicationContext(), StringUtils.isEmpty(this.activity.errorMessage)?"意见反馈上传失败！":this.activity.errorMessage, Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                Toast.makeText(this.activity.getApplicationContext(), "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
