/*
 * Handles the results of loading the points list; every handled code ends both the loading dialog
 * and the pull-to-refresh.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class JifenMessageHandler extends Handler {

    final MyJifenActivity activity;

    JifenMessageHandler(MyJifenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 4096:
                activity.dismissLoading();
                activity.listView.onRefreshComplete();
                // The flag is true only after the first page. pageIndex moves on only after
                // success, so a failure (4098) or an empty result (4097) asks for the same page
                // next time.
                activity.adapter.updateItems(activity.items, activity.pageIndex > 1);
                activity.pageIndex++;
                break;
            case 4098:
                activity.dismissLoading();
                activity.listView.onRefreshComplete();
                Toast.makeText(activity, "请检查网络连接!", Toast.LENGTH_SHORT).show();
                break;
            case 4097:
                activity.dismissLoading();
                activity.listView.onRefreshComplete();
                Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
