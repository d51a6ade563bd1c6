/*
 * Pull-down restarts at page 1 before loadMoreGoods. Pull-up keeps pageIndex, which
 * CleanListHandler advanced after the last page, so the next page is fetched.
 */
package com.veldaza.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CleanListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

    final CleanListActivity activity;

    CleanListRefreshListener(CleanListActivity act) {
        activity = act;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase v) {
        activity.pageIndex = 1;
        activity.loadMoreGoods();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase v) {
        activity.loadMoreGoods();
    }
}
