/*
 * Saves the trimmed phone input into phoneNumbers, so the typed numbers are kept. It then opens
 * SelectPhoneNumberActivity for a result with request code 0.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class PhoneSelectClickListener implements View.OnClickListener {

	public void onClick(View view) {
		activity.phoneNumbers = activity.phoneInput.getText().toString()
				.trim();
		Intent intent = new Intent(activity,
				SelectPhoneNumberActivity.class);
		activity.startActivityForResult(intent, 0);
	}

	PhoneSelectClickListener(InviteActivity activity) {
		this.activity = activity;
	}

	final InviteActivity activity;
}
