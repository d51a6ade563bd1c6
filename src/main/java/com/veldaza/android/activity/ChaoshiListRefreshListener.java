/*
 * Pull-down restarts the list at page 1. Pull-up reloads with the current pageIndex, which the
 * handler advanced after the last loaded page.
 */
package com.veldaza.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChaoshiListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

    final ChaoshiListActivity activity;

    ChaoshiListRefreshListener(ChaoshiListActivity act) {
        activity = act;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase v) {
        activity.pageIndex = 1;
        activity.reloadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase v) {
        activity.reloadData();
    }
}
