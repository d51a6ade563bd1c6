/*
 * Starts RegisterActivity from the login screen on click, leaving the login screen open underneath
 * it.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {

	public void onClick(View view) {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}

	LoginRegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;
}
