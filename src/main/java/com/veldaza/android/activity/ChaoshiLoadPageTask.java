/*
 * Loads store list page pageIndex off the UI thread and posts one of four codes to
 * ChaoshiActivity's handler.
 */
package com.veldaza.android.activity;

import com.veldaza.android.util.ListPages;

class ChaoshiLoadPageTask implements Runnable {

    final ChaoshiActivity activity;

    ChaoshiLoadPageTask(ChaoshiActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        try {
            java.util.List items = activity.loadStoreList(activity.pageIndex);
            // A non-empty page posts 4097. A null or empty result posts 4100 on any page after the
            // first and 4096 on page 1. Exceptions are printed and post 36865.
            if (items != null && items.size() > 0) {
                ListPages.post(activity.handler, activity.pendingList, items, activity.pageIndex == 1);

                activity.handler.sendEmptyMessage(4097);
            } else if (activity.pageIndex != 1) {
                activity.handler.sendEmptyMessage(4100);
            } else {
                activity.handler.sendEmptyMessage(4096);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.handler.sendEmptyMessage(36865);
        }
    }
}
