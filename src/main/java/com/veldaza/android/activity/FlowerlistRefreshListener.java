/*
 * Pull-to-refresh listener for the goods grid. Pulling down resets pageIndex to 1 before loading;
 * pulling up loads with the current pageIndex, which the handler advances after each successful
 * page.
 */
package com.veldaza.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FlowerlistRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final FlowerlistActivity activity;

    FlowerlistRefreshListener(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase base) {
        activity.pageIndex = 1;
        activity.loadGoods();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase base) {
        activity.loadGoods();
    }
}
