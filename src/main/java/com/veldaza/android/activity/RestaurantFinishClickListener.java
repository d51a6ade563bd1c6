/*
 * Finishes RestaurantNearbyListActivity on a click of the attached view, with no other state
 * change.
 */
package com.veldaza.android.activity;

import android.view.View;

class RestaurantFinishClickListener implements View.OnClickListener {
	final RestaurantNearbyListActivity activity;

	RestaurantFinishClickListener(RestaurantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
