/*
 * Background task that fetches the store page at pageIndex and reports the outcome to the channel
 * screen's handler as a message code.
 */
package com.veldaza.android.activity;

import com.veldaza.android.util.ListPages;

import java.util.List;

class FlowerchanLoadTask implements Runnable {
    final FlowerchanActivity activity;

    FlowerchanLoadTask(FlowerchanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            List result = activity.fetchStoreList(activity.pageIndex);
            if (result != null && result.size() > 0) {
                // The handler is passed in so the stores list is updated through it. The last
                // argument is true only for page 1.
                ListPages.post(activity.handler, activity.stores, result, activity.pageIndex == 1);
                activity.handler.sendEmptyMessage(4097);
            } else if (activity.pageIndex != 1) {
                activity.handler.sendEmptyMessage(4100);
            } else {
                activity.handler.sendEmptyMessage(4096);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(36865);
        }
    }
}
