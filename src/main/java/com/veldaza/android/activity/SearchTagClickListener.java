/*
 * Searches for the String stored as the clicked view's tag; a tag that is not a String throws on
 * the cast.
 */
package com.veldaza.android.activity;

import android.view.View;

class SearchTagClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchTagClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String keyword = (String) v.getTag();
		this.activity.search(keyword);
	}
}
