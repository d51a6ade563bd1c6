/*
 * On a distance choice, relabels the distance tab and stores the value in nearbyDistance before
 * calling refreshCards, so the refresh reads the new filter.
 */
package com.veldaza.android.activity;

import com.veldaza.android.util.ViewDistance;

class CardDistanceListener implements ViewDistance.OnSortSelectListener {

	final CardActivity activity;

	CardDistanceListener(CardActivity activity) {
		this.activity = activity;
	}

	public void onSelected(String label, String value) {
		this.activity.updateFilterTab(this.activity.distanceView, label);
		this.activity.nearbyDistance = value;
		this.activity.refreshCards();
	}
}
