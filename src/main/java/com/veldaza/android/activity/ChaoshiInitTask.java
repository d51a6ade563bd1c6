/*
 * Background start-up work for ChaoshiActivity that runs loadIndexData and then loadInBackground,
 * in that order.
 */
package com.veldaza.android.activity;

class ChaoshiInitTask implements Runnable {

    final ChaoshiActivity activity;

    ChaoshiInitTask(ChaoshiActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        try {
            // If this throws, loadInBackground is skipped and only 36865 is posted.
            activity.loadIndexData();
            activity.loadInBackground();
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.handler.sendEmptyMessage(36865);
        }
    }
}
