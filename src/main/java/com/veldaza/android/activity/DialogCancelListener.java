/*
 * This is the neutral button of the login prompt built by LoginCheckClickListener. It only
 * dismisses the dialog and leaves the user on the detail screen.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final LoginCheckClickListener handler;

	DialogCancelListener(LoginCheckClickListener handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
