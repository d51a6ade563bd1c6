/*
 * Call button of FlowerDetailActivity's service dialog: it closes the dialog, then starts the
 * call.
 */
package com.veldaza.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Closes the service-call dialog and dials the service number.
 */
class DialogCallClickListener implements View.OnClickListener {
	final FlowerDetailActivity activity;
	private final Dialog dialog;

	DialogCallClickListener(FlowerDetailActivity activity, Dialog dlg) {
		this.activity = activity;
		this.dialog = dlg;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first so that it is not left open behind the call screen.
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
		activity.startActivity(intent);
	}
}
