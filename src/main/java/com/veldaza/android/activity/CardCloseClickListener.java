/*
 * Click listener that finishes the CardActivity it was constructed with.
 */
package com.veldaza.android.activity;

import android.view.View;

class CardCloseClickListener implements View.OnClickListener {

	final CardActivity activity;

	CardCloseClickListener(CardActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
