/*
 * Gates the favourite action on login. A memberId of "-1" shows a prompt whose buttons either open
 * LoginActivity or just close the dialog. Any other value runs collectGoods on a new Thread
 * through FavoriteUpdateRunnable.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.veldaza.android.R;

class LoginCheckClickListener implements View.OnClickListener {
	final FlowerDetailActivity activity;

	LoginCheckClickListener(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// memberId must be non-null, because equals is called on it. Each click on a logged-in
		// screen starts another thread.
		if (activity.memberId.equals("-1")) {
			new AlertDialog.Builder(activity)
					.setTitle("登录提示")
					.setIcon(R.drawable.ic_detail_base)
					.setMessage("你还没有登录，请登录!")
					.setNegativeButton("确定",
							new LoginDialogOkListener(this))
					.setNeutralButton("取消",new DialogCancelListener(this))
					.create().show();
		} else {
			new Thread(new FavoriteUpdateRunnable(this)).start();
		}
	}
}
