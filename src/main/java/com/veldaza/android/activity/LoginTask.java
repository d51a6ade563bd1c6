/*
 * Calls loginRequest on a background thread with the trimmed inputs that LoginClickListener stored
 * and the push token. Any exception is logged and reported to the handler as 4099.
 */
package com.veldaza.android.activity;

import android.util.Log;

class LoginTask implements Runnable {

	public void run() {
		try {
			owner.activity.loginRequest(owner.activity.savedMemberId, owner.activity.savedAccount,  owner.activity.pushToken);
		} catch (Exception exception) {
			Log.e("ERROR", (new StringBuilder()).append(exception).toString());
			owner.activity.handler.sendEmptyMessage(4099);
		}
	}

	final LoginClickListener owner;

	LoginTask(LoginClickListener loginClickListener) {
		owner = loginClickListener;
	}
}
