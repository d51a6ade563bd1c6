/*
 * Repeats loginRequest with the saved credentials and push token on a background thread when
 * LoginHandler handles code 8194. Any exception is logged and reported as 4099.
 */
package com.veldaza.android.activity;

import android.util.Log;

class LoginAutoRetryTask implements Runnable {

	public void run() {
		try {
			owner.activity.loginRequest(owner.activity.savedMemberId, owner.activity.savedAccount, owner.activity.pushToken);
		} catch (Exception exception) {
			Log.e("ERROR", (new StringBuilder()).append(exception).toString());
			owner.activity.handler.sendEmptyMessage(4099);
		}
	}

	final LoginHandler owner;

	LoginAutoRetryTask(LoginHandler loginHandler) {
		owner = loginHandler;
	}
}
