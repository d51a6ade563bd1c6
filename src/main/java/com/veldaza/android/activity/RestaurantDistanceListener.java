/*
 * Reacts to a pick in the distance sort view. It marks the tab with the chosen title, stores the
 * value as orderBy, clears keyword, shows progress and posts 8194 to the activity handler.
 */
package com.veldaza.android.activity;

import com.veldaza.android.util.ViewDistance;

class RestaurantDistanceListener implements ViewDistance.OnSortSelectListener {
	final RestaurantNearbyListActivity activity;

	RestaurantDistanceListener(RestaurantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onSelected(String title, String value) {
		this.activity.selectTab(this.activity.distanceView, title);
		this.activity.orderBy = value;
		this.activity.keyword = "";
		this.activity.showProgress();
		this.activity.handler.sendEmptyMessage(8194);
	}
}
