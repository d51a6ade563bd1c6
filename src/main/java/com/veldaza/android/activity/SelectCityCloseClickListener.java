/*
 * Finishes SelectCityActivity on a click of the attached view, with no other state change.
 */
package com.veldaza.android.activity;

import android.view.View;

class SelectCityCloseClickListener implements View.OnClickListener {
	final SelectCityActivity activity;

	SelectCityCloseClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
