/*
 * Pull-to-refresh callbacks for MyJifenActivity. Pulling down resets pageIndex to 1 before
 * loadData, so the first page is fetched again; pulling up calls loadData with whatever pageIndex
 * currently holds.
 */
package com.veldaza.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyJifenRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final MyJifenActivity activity;

    MyJifenRefreshListener(MyJifenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase base) {
        this.activity.pageIndex = 1;
        this.activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase base) {
        this.activity.loadData();
    }
}
