/*
 * Fetches the first page of consumption records on a background thread and reports the outcome to
 * the activity's handler. It sends 4097 with the record count in arg1 and arg2, 4098 when there
 * are none, and 4099 on any exception.
 */
package com.veldaza.android.activity;

import android.os.Message;

class ConsumeLoadTask implements Runnable {

    final MyConsumeActivity activity;

    ConsumeLoadTask(MyConsumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Message msg = new Message();
            // consumeList is replaced on the UI thread, where the adapter reads it.
            final java.util.ArrayList records = activity.fetchConsumeRecords(activity.memberId, activity.password, activity.pageIndex);
            // This runnable is queued on the same handler before the result message, so the new
            // list is already in place when 4097 or 4098 is handled.
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.consumeList = records;
                }
            });
            if (records != null && records.size() > 0) {
                msg.arg1 = records.size();
                msg.arg2 = records.size();
                msg.what = 4097;
                activity.handler.sendMessage(msg);
            } else {
                activity.handler.sendEmptyMessage(4098);
            }
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(4099);
        }
    }
}
