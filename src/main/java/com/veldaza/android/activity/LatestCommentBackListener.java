/*
 * Finishes LatestCommentActivity when the bound view is clicked, leaving the comment screen.
 */
package com.veldaza.android.activity;

import android.view.View;

class LatestCommentBackListener implements View.OnClickListener {

	public void onClick(View v) {
		activity.finish();
	}
	
	LatestCommentBackListener(LatestCommentActivity activity) {
		this.activity = activity;
	}

	final LatestCommentActivity activity;
}
