/*
 * Loads the parent classes for the current classId off the UI thread. Any exception is reported
 * only by posting 36865.
 */
package com.veldaza.android.activity;

class ChaoshiListLoadCategoryTask implements Runnable {

    final ChaoshiListActivity activity;

    ChaoshiListLoadCategoryTask(ChaoshiListActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        try {
            activity.loadClassParents(activity.classId);
        } catch (Exception ex) {
            activity.handler.sendEmptyMessage(36865);
        }
    }
}
