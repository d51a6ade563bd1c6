/*
 * On an area choice, relabels the area tab and stores the int value in areaId before calling
 * refreshCards, so the new area is already set.
 */
package com.veldaza.android.activity;

import com.veldaza.android.util.ViewArea;

class CardViewAreaListener implements ViewArea.OnAreaSelectListener {

	final CardActivity activity;

	CardViewAreaListener(CardActivity activity) {
		this.activity = activity;
	}

	public void onSelected(String label, int value) {
		this.activity.updateFilterTab(this.activity.areaView, label);
		this.activity.areaId = value;
		this.activity.refreshCards();
	}
}
