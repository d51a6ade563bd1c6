/*
 * Click listener that finishes the BoxsImageActivity it was constructed with.
 */
package com.veldaza.android.activity;

import android.view.View;

class BoxsImageCloseListener implements View.OnClickListener {

	final BoxsImageActivity activity;

	BoxsImageCloseListener(BoxsImageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
