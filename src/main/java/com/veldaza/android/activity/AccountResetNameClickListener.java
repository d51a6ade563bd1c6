/*
 * Opens the member-name reset screen on click, passing the activity's memberId as the memberID
 * extra with request code 1, so the result returns to AccountSettingsActivity.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class AccountResetNameClickListener implements View.OnClickListener {

	public void onClick(View v) {
		Intent intent = new Intent(activity, ResetMemberNameActivity.class);
		intent.putExtra("memberID", activity.memberId);
		activity.startActivityForResult(intent, 1);
	}

	AccountResetNameClickListener(AccountSettingsActivity activity) {
		this.activity = activity;
	}

	final AccountSettingsActivity activity;
}
