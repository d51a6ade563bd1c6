/*
 * Starts MyConsumeActivity from the comment screen on click, with no extras and no request for a
 * result. The comment screen is not finished.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class LatestCommentConsumeListener implements View.OnClickListener {

	LatestCommentConsumeListener(LatestCommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
        Intent intent = new Intent(activity, MyConsumeActivity.class);
        activity.startActivity(intent);
	}

	final LatestCommentActivity activity;
}
