package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Main-thread end for the consume list loaders: 4097 loaded, 4098 nothing found, 4099 request
 * failed.
 */
class ConsumeMessageHandler extends Handler {

    final MyConsumeActivity activity;

    ConsumeMessageHandler(MyConsumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 4097: records loaded, 4098: nothing found, 4099: request failed
        if (msg.what == 4097) {
            activity.hideLoading();

            // A page of 10 or more suggests more pages, so the load-more footer is shown.
            if (msg.arg1 >= 10) {
                activity.showFooter();
            } else {
                activity.hideFooter();
            }

            // ConsumeLoadTask puts page 1 straight into consumeList; a later page arrives in
            // pendingRecords and is appended.
            if (activity.pageIndex > 1) {
                activity.consumeList.addAll(activity.pendingRecords);
            }

            // The adapter is set only on the first page; later pages just refresh.
            if (activity.pageIndex == 1) {
                activity.adapter.notifyDataSetChanged();
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
        } else if (msg.what == 4098) {
            activity.hideLoading();
            activity.hideFooter();
            // An empty first page clears the list; an empty later page keeps what is shown.
            if (activity.pageIndex == 1) {
                activity.consumeList.clear();
            }
            activity.adapter.notifyDataSetChanged();
            Toast.makeText(activity, "没有找到相关信息!", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 4099) {
            activity.hideLoading();
            activity.hideFooter();
            Toast.makeText(activity, "请检查网络连接!", Toast.LENGTH_SHORT).show();
        }

    }

}
