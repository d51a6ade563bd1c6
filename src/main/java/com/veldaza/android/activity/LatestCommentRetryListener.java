/*
 * On click, shows the loading bar and loading text again and calls refreshComments on the activity
 * to reload the comment list.
 */
package com.veldaza.android.activity;

import android.view.View;

class LatestCommentRetryListener implements View.OnClickListener {

	public void onClick(View v) {
		activity.loadBar.setVisibility(View.VISIBLE);
		activity.loadText.setText("正在载入...");
		activity.refreshComments();
	}
	
	LatestCommentRetryListener(LatestCommentActivity activity) {
		this.activity = activity;
	}

	final LatestCommentActivity activity;
}
