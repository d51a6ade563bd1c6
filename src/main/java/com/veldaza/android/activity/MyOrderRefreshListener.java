/*
 * Pull-to-refresh callbacks for the order list. Pulling down sets pageIndex to 1, so loadOrders
 * fetches the first page and the handler replaces the list. Pulling up loads the current
 * pageIndex.
 */
package com.veldaza.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final MyOrderActivity activity;

    MyOrderRefreshListener(MyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase base) {
        this.activity.pageIndex = 1;
        this.activity.loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase base) {
        this.activity.loadOrders();
    }
}
