/*
 * Loads one goods page for the current classId off the UI thread. It posts 16385 after a non-empty
 * page, 16384 for a null or empty result, and 36865 on any exception.
 */
package com.veldaza.android.activity;

import com.veldaza.android.util.ListPages;

class ChaoshiListLoadGoodsTask implements Runnable {

    final ChaoshiListActivity activity;

    ChaoshiListLoadGoodsTask(ChaoshiListActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        try {
            java.util.List items = activity.loadGoodsPage(activity.pageIndex, activity.classId);
            if (items != null && items.size() > 0) {
                // The last argument is true only for page 1. The handler advances pageIndex once
                // it handles 16385.
                ListPages.post(activity.handler, activity.pendingList, items, activity.pageIndex == 1);

                activity.handler.sendEmptyMessage(16385);
            } else {
                activity.handler.sendEmptyMessage(16384);
            }
        } catch (Exception ex) {
            activity.handler.sendEmptyMessage(36865);
        }
    }
}
