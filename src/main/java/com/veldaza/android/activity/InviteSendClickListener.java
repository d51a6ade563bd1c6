/*
 * On click, reads the phone list and message text and loads stored values from the memberID
 * preferences into the activity. It starts InviteSendTask on a new thread only when checkPhones
 * accepts the phone list; otherwise it toasts a format hint.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

class InviteSendClickListener implements View.OnClickListener {

	InviteSendClickListener(InviteActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		final String phones = activity.phoneInput.getText().toString();
		final String content = activity.smsText.getText().toString();
		activity.prefs = activity.getSharedPreferences("memberID", Context.MODE_PRIVATE);
		activity.mobileList = activity.prefs.getString("password", null);
		// memberToken falls back to "-1" when no value is stored.
		activity.memberToken = activity.prefs.getString("memberID", "-1");
		if (activity.checkPhones(phones)) {
			new Thread(new InviteSendTask(this, phones, content)).start();
		} else {
			Toast.makeText(activity, "请输入正确的手机号码，以逗号隔开，最多十人!",
					Toast.LENGTH_SHORT).show();
		}
	}

	final InviteActivity activity;
}
