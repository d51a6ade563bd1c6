/*
 * Finishes FlowerDetailActivity on any click of the view this listener is attached to.
 */
package com.veldaza.android.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final FlowerDetailActivity activity;

	FinishClickListener(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
