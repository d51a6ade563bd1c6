/*
 * Starts UserFindPwdActivity from the login screen on click, without extras and without waiting
 * for a result.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class LoginFindPwdClickListener implements View.OnClickListener {

	public void onClick(View v) {
        Intent intent = new Intent(activity, UserFindPwdActivity.class);
        activity.startActivity(intent);
	}

	LoginFindPwdClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;
}
