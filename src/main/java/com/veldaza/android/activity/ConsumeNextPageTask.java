package com.veldaza.android.activity;

import android.os.Message;

/**
 * Background load of the next consume page into pendingRecords.
 */
class ConsumeNextPageTask implements Runnable {

    final MyConsumeActivity activity;

    ConsumeNextPageTask(MyConsumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // pageIndex goes up before the fetch and is rolled back when the request fails, so
            // that page is tried again next time; an empty page keeps it, so the handler keeps the
            // list shown.
            activity.pageIndex += 1;
            Message msg = new Message();
            activity.pendingRecords = activity.fetchConsumeRecords(activity.memberId, activity.password, activity.pageIndex);
            if (activity.pendingRecords != null && activity.pendingRecords.size() > 0) {
                msg.arg1 = activity.pendingRecords.size();
                msg.arg2 = activity.pendingRecords.size();
                msg.what = 4097;
                activity.handler.sendMessage(msg);
            } else {
                activity.handler.sendEmptyMessage(4098);
            }
        } catch (Exception e) {
            activity.pageIndex -= 1;
            activity.handler.sendEmptyMessage(4099);
        }
    }
}
