package com.veldaza.android.activity;

import android.os.Message;

/**
 * Background load of consume page pageIndex; replies through the handler and never touches views.
 */
class ConsumeLoadTask implements Runnable {

    final MyConsumeActivity activity;

    ConsumeLoadTask(MyConsumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Message msg = new Message();
            // Replaces consumeList from this worker thread while the adapter may still read it.
            activity.consumeList = activity.fetchConsumeRecords(activity.memberId, activity.password, activity.pageIndex);
            // Null or empty results both count as nothing found.
            if (activity.consumeList != null && activity.consumeList.size() > 0) {
                msg.arg1 = activity.consumeList.size();
                msg.arg2 = activity.consumeList.size();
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
