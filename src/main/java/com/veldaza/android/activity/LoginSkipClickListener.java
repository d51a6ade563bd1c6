/*
 * Leaves the login screen without signing in. It returns result 0 with a memberID extra of "-1" to
 * the caller and finishes.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class LoginSkipClickListener implements View.OnClickListener {

	public void onClick(View v) {
		Intent intent2 = new Intent(activity, MytcwyActivity.class);
		intent2.putExtra("memberID", "-1");
		activity.setResult(0, intent2);
		activity.finish();
	}

	LoginSkipClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;
}
