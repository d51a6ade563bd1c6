/*
 * Drives paging from pull gestures. Pulling down resets pageIndex to 1 before reloading, so the
 * first page is fetched again; pulling up reloads with pageIndex unchanged.
 */
package com.veldaza.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RestaurantPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final RestaurantNearbyListActivity activity;

	RestaurantPullToRefreshListener(RestaurantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		this.activity.pageIndex = 1;
		this.activity.loadStoreList();
	}

	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		this.activity.loadStoreList();
	}
}
