/*
 * Finishes SelectAdrssActivity on a click of the attached view, with no other state change.
 */
package com.veldaza.android.activity;

import android.view.View;

class SelectAdrssCloseClickListener implements View.OnClickListener {
	final SelectAdrssActivity activity;

	SelectAdrssCloseClickListener(SelectAdrssActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
