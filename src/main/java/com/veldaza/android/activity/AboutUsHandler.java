/*
 * Shows a toast when background work posts message 36867, using the activity's errorMessage or,
 * when that is empty, a fixed fallback text.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.util.StringUtils;

class AboutUsHandler extends Handler {

	final AboutUsActivity activity;

	AboutUsHandler(AboutUsActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 36867:
			Toast.makeText(
					this.activity,
					(StringUtils.isEmpty(this.activity.errorMessage)
							? "请求出错,请重新刷新"
							: this.activity.errorMessage),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
