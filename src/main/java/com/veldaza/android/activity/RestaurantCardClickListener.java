/*
 * Click listener that opens CardActivity from RestaurantNearbyListActivity, passing the extra
 * isFromNearBy set to true.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the merchant cards near the user, from the take-out list.
 */
class RestaurantCardClickListener implements View.OnClickListener {
	final RestaurantNearbyListActivity activity;

	RestaurantCardClickListener(RestaurantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.activity, CardActivity.class);
		intent.putExtra("isFromNearBy", true);
		this.activity.startActivity(intent);
	}
}
