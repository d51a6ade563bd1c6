/*
 * Shows the result of an invite send on the UI thread. Code 4097 hides the scroll view and shows
 * two fixed success texts in its place. Any other code toasts the activity's resultMessage, which
 * the sending task sets before it posts.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class InviteHandler extends Handler {

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 4097) {
			activity.scrollView.setVisibility(View.GONE);
			activity.successText.setVisibility(View.VISIBLE);
			activity.successText1.setVisibility(View.VISIBLE);
			activity.successText.setText("邀请短信提交成功");
			activity.successText1.setText("系统将在订单确认成功后为您发送!");
		} else {
			Toast.makeText(activity, activity.resultMessage, Toast.LENGTH_SHORT)
					.show();
		}
	}

	InviteHandler(InviteActivity activity) {
		this.activity = activity;
	}

	final InviteActivity activity;
}
