/*
 * Finishes SearchActivity on a click of the attached view, with no other state change.
 */
package com.veldaza.android.activity;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchCloseClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
