package com.veldaza.android.activity;

import com.veldaza.android.util.ViewAvgConsumption;

/**
 * Handles the average-spend choice by marking the tab and starting a fresh load.
 */
class RestaurantSortListener implements ViewAvgConsumption.OnConsumptionSelectListener {
	final RestaurantNearbyListActivity activity;

	RestaurantSortListener(RestaurantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onSelected(String title, int value) {
		this.activity.selectTab(this.activity.avgConsumptionView, title);
		// The chosen value goes into pageSize, so each option changes how many stores are
		// requested per page.
		this.activity.pageSize = value;
		// The keyword is cleared so a filter change is not narrowed by an earlier search.
		this.activity.keyword = "";
		this.activity.showProgress();
		this.activity.handler.sendEmptyMessage(8194);
	}
}
