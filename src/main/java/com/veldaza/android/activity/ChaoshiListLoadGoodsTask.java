package com.veldaza.android.activity;

/**
 * Fetches one goods page for the current class and page index, off the UI thread.
 */
class ChaoshiListLoadGoodsTask implements Runnable {

    final ChaoshiListActivity activity;

    ChaoshiListLoadGoodsTask(ChaoshiListActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        try {
            final java.util.List items = activity.loadGoodsPage(activity.pageIndex, activity.classId);
            if (items != null && items.size() > 0) {
                // Page one replaces the list; later pages append.
                final boolean firstPage = activity.pageIndex == 1;
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (firstPage)
                            activity.pendingList.clear();
                        activity.pendingList.addAll(items);
                    }
                });

                activity.handler.sendEmptyMessage(16385);
            } else {
                activity.handler.sendEmptyMessage(16384);
            }
        } catch (Exception ex) {
            activity.handler.sendEmptyMessage(36865);
        }
    }
}
