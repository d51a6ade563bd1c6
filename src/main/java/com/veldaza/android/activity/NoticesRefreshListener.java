/*
 * On a swipe-to-refresh gesture, calls loadNotices on the activity and clears the refreshing
 * indicator as soon as that call returns.
 */
package com.veldaza.android.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class NoticesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final News_NoticesActivity activity;

    NoticesRefreshListener(News_NoticesActivity newsnoticesactivity) {
        super();
        activity = newsnoticesactivity;
    }

    @Override
    public void onRefresh() {
        activity.loadNotices();
        activity.swipeRefresh.setRefreshing(false);
    }
}
