/*
 * On click, trims the two inputs and stores them in the activity's saved fields, then toasts a
 * prompt if either is empty. Otherwise it shows the loading view and starts LoginTask on a new
 * thread, which reads those saved fields.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.Toast;
import app.util.StringUtils;

class LoginClickListener implements View.OnClickListener {

	public void onClick(View v) {
		activity.savedMemberId = activity.usernameInput.getText().toString()
				.trim();
		activity.savedAccount = activity.passwordInput.getText().toString()
				.trim();
		if (StringUtils.isEmpty(activity.savedMemberId) || StringUtils.isEmpty(activity.savedAccount)) {
			Toast.makeText(activity, "请填写账户或密码", Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.showLoading();
			new Thread(new LoginTask(this)).start();
		}
	}

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;
}
