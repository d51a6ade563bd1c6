/*
 * Runs refreshGoods off the UI thread. Any exception is reported only by posting 36865, which
 * CleanListHandler shows as a toast.
 */
package com.veldaza.android.activity;

class CleanListRefreshCartTask implements Runnable {

    final CleanListActivity activity;

    CleanListRefreshCartTask(CleanListActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        try {
            activity.refreshGoods();
        } catch (Exception ex) {
            activity.handler.sendEmptyMessage(36865);
        }
    }
}
