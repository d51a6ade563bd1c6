/*
 * Pull-to-refresh for the review list. Pulling down resets pageNumber to 1, so the first page is
 * reloaded. Pulling up keeps pageNumber, which the 4098 handling advances after each full page.
 */
package com.veldaza.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2{
    private final MerchantDetailActivity activity;

    CommentRefreshListener(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.activity.pageNumber = 1;
        this.activity.startStoreRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.activity.startStoreRefresh();
    }
}
