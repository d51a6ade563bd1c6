/*
 * Clears search history in three steps: it removes the history views, deletes the saved keywords
 * through localDbManager, then hides the history layout.
 */
package com.veldaza.android.activity;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchClearClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.historyLayout.removeAllViews();
		this.activity.localDbManager.clearKeywords();
		this.activity.historyLayout.setVisibility(View.GONE);
	}
}
