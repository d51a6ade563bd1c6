/*
 * On a type choice, relabels the type tab, parses the value into merchantType and calls
 * refreshCards. A non-numeric value makes Integer.valueOf throw before any refresh.
 */
package com.veldaza.android.activity;

import com.veldaza.android.view.TypeView;

class CardTypeListener implements TypeView.OnTypeSelectedListener {

	final CardActivity activity;

	CardTypeListener(CardActivity activity) {
		this.activity = activity;
	}

	public void onTypeSelected(String label, String value) {
		this.activity.updateFilterTab(this.activity.typeView, label);
		this.activity.merchantType = Integer.valueOf(value);
		this.activity.refreshCards();
	}
}
