/*
 * Shows upload results on the main thread. 4097 says points are granted after review and closes
 * the screen, 4098 reports an upload failure, and 4099, also sent by UploadFileTask on an
 * exception, asks the user to check the network. Other codes are ignored.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UploadHandler extends Handler {

    final UploadActivity activity;

    UploadHandler(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                return;
            case 4098:
                Toast.makeText(this.activity, "上传失败!", Toast.LENGTH_LONG).show();
                return;
            case 4097:
                Toast.makeText(this.activity, "审核通过后赠送积分!", Toast.LENGTH_LONG).show();
                this.activity.finish();
                return;
            case 4099:
                Toast.makeText(this.activity, "请检查网络连接!", Toast.LENGTH_LONG).show();
                return;
        }
    }
}
