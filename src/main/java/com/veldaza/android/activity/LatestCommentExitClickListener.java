/*
 * Dialog button handler that finishes LatestCommentActivity and then dismisses the dialog,
 * whichever button index was pressed.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class LatestCommentExitClickListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		dialog.dismiss();
	}

	LatestCommentExitClickListener(LatestCommentActivity activity) {
		this.activity = activity;
	}

	final LatestCommentActivity activity;
}
