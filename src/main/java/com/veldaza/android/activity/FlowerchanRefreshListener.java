/*
 * Pull-to-refresh listener for the channel screen. Pulling down resets pageIndex to 1 and reloads
 * all data; pulling up loads the next store page without resetting it.
 */
package com.veldaza.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FlowerchanRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final FlowerchanActivity activity;

    FlowerchanRefreshListener(FlowerchanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase base) {
        activity.pageIndex = 1;
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase base) {
        activity.loadMore();
    }
}
