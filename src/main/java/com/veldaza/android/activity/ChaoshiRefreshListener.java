/*
 * Pull-down resets pageIndex to 1 and calls loadData. Pull-up calls loadInBackground and leaves
 * pageIndex unchanged.
 */
package com.veldaza.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChaoshiRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

    final ChaoshiActivity activity;

    ChaoshiRefreshListener(ChaoshiActivity act) {
        activity = act;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase v) {
        activity.pageIndex = 1;
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase v) {
        activity.loadInBackground();
    }
}
