/*
 * Dismisses the activity's search popup when a touch lands outside it (ACTION_OUTSIDE). Only that
 * event is reported as consumed; other touches return false and pass on.
 */
package com.veldaza.android.activity;

import android.view.MotionEvent;
import android.view.View;

class RestaurantPopupTouchListener implements View.OnTouchListener {
	final RestaurantNearbyListActivity activity;

	RestaurantPopupTouchListener(RestaurantNearbyListActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			this.activity.searchPopup.dismiss();
			handled = true;
		}

		return handled;
	}
}
