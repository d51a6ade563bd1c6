/*
 * A click opens the activity's search popup through showSearchPopup; nothing is reloaded here.
 */
package com.veldaza.android.activity;

import android.view.View;

class RestaurantRefreshClickListener implements View.OnClickListener {
	final RestaurantNearbyListActivity activity;

	RestaurantRefreshClickListener(RestaurantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.showSearchPopup();
	}
}
