/*
 * A button of the login prompt that starts LoginActivity and then dismisses the dialog. The detail
 * screen is not finished, so it stays beneath the login screen.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogOkListener implements DialogInterface.OnClickListener {
	final LoginCheckClickListener handler;

	LoginDialogOkListener(LoginCheckClickListener handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final Intent i = new Intent(handler.activity,
				LoginActivity.class);
		handler.activity.startActivity(i);
		dialog.dismiss();
	}
}
