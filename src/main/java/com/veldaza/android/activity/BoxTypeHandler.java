/*
 * Main-thread handler for box type loading results. Code 4097 builds a fresh BoxTypeAdapter and
 * binds it to the list, 4098 and 4099 show short error toasts, and any other code is ignored.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BoxTypeHandler extends Handler {

    final BoxTypeActivity activity;

    BoxTypeHandler(BoxTypeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                return;
            case 4097:
                // Building and binding the adapter here keeps every change to the list view on the
                // main thread.
                this.activity.adapter = this.activity.new BoxTypeAdapter();
                this.activity.boxTypeList.setAdapter(this.activity.adapter);
                return;
            case 4098:
                Toast.makeText(this.activity, "加载失败！", Toast.LENGTH_SHORT).show();
                return;
            case 4099:
                Toast.makeText(this.activity, "请检查网络连接!", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
