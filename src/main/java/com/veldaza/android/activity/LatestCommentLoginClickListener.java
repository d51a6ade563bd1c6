/*
 * Dialog button handler that opens LoginActivity for a result with request code 5, so the login
 * outcome returns to the comment screen under that code. The dialog is then dismissed.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LatestCommentLoginClickListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, 5);
		dialog.dismiss();
	}

	LatestCommentLoginClickListener(LatestCommentActivity activity) {
		this.activity = activity;
	}

	final LatestCommentActivity activity;
}
