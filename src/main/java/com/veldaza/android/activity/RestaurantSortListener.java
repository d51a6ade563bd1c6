/*
 * Reacts to a pick in the average-consumption view the same way as the distance filter. It marks
 * the tab, stores the value, clears keyword, shows progress and posts 8194 to the handler.
 */
package com.veldaza.android.activity;

import com.veldaza.android.util.ViewAvgConsumption;

class RestaurantSortListener implements ViewAvgConsumption.OnConsumptionSelectListener {
	final RestaurantNearbyListActivity activity;

	RestaurantSortListener(RestaurantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onSelected(String title, int value) {
		this.activity.selectTab(this.activity.avgConsumptionView, title);
		// The chosen class id goes into pageSize, which RestaurantLoadTask sends as ClassID.
		this.activity.pageSize = value;
		this.activity.keyword = "";
		this.activity.showProgress();
		this.activity.handler.sendEmptyMessage(8194);
	}
}
