/*
 * Confirms the service-line dialog on the my page: it closes the dialog, then starts a direct
 * call.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the service-line dialog on the my page: closes the dialog and dials the
 * number it shows.
 */
class CallPositiveListener implements DialogInterface.OnClickListener {
	final MytcwyActivity activity;

	CallPositiveListener(MytcwyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// ACTION_CALL dials without the dialer's confirmation, so the app needs the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-123-456"));
		activity.startActivity(intent);
	}
}
