/*
 * Background start-up task for the channel screen. It fetches home data, then calls loadMore for
 * stores; any exception posts 36865 so the handler shows a failure toast.
 */
package com.veldaza.android.activity;

class FlowerchanInitTask implements Runnable {
    final FlowerchanActivity activity;

    FlowerchanInitTask(FlowerchanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.fetchHomeData();
            activity.loadMore();
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(36865);
        }
    }
}
