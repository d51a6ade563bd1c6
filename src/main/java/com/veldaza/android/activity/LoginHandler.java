/*
 * Reacts to login results on the UI thread: 4097 sets result 0 and finishes, and 4098 toasts
 * message. 4099 toasts savedUserImage, or a fixed fallback when it is empty. 8194 toasts and
 * starts a retry, and 8193 only toasts. Only 4097, 4098 and 4099 dismiss the loading view.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import app.util.StringUtils;

class LoginHandler extends Handler {

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 4097:
			activity.dismissLoading();
			Intent intent1 = new Intent();
			activity.setResult(0, intent1);
			activity.finish();
			break;
		case 4099:
			activity.dismissLoading();
			Toast.makeText(activity,
					StringUtils.isEmpty(activity.savedUserImage) ? "登录异常,请刷新!" : activity.savedUserImage,
					Toast.LENGTH_SHORT).show();
			break;
		case 4098:
			activity.dismissLoading();
			Toast.makeText(activity, activity.message, Toast.LENGTH_SHORT)
					.show();
			break;
		case 8194:
			Toast.makeText(activity, activity.savedUserImage, Toast.LENGTH_SHORT).show();
			// Each 8194 starts a new LoginAutoRetryTask, and any exception it hits comes back here
			// as 4099.
			new Thread(new LoginAutoRetryTask(this)).start();
			break;
		case 8193:
			Toast.makeText(activity, activity.savedUserImage, Toast.LENGTH_SHORT).show();
			
			break;
		}
	}

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;
}
