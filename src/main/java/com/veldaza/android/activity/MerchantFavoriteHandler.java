/*
 * Updates the merchant screen after favorite requests on the UI thread. 4097 sets favorite to 1
 * with the checked icon, and 4098 sets it to 0 with the unchecked icon; both dismiss the loading
 * dialog first. 36865 dismisses the dialog and toasts a network hint. 4099 toasts errorMessage and
 * leaves the dialog open.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.veldaza.android.R;
import com.veldaza.android.util.LoadingDialogHelper;

class MerchantFavoriteHandler extends Handler {

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Toast toast = null;
		switch (msg.what) {
		case 4097:
			LoadingDialogHelper.dismiss();
			toast = Toast
					.makeText(activity, "收藏成功!", Toast.LENGTH_SHORT);
			// The toasts for 4097, 4098 and 4099 appear at the top right, offset 50 pixels on each
			// axis.
			toast.setGravity(Gravity.TOP | Gravity.RIGHT, 50, 50);
			toast.show();
			activity.favorite = 1;
			activity.favoriteButton
					.setBackgroundResource(R.drawable.fav_checked);
			break;
		case 4098:
			LoadingDialogHelper.dismiss();
			toast = Toast.makeText(activity, "取消收藏成功!",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.RIGHT, 50, 50);
			toast.show();
			activity.favorite = 0;
			activity.favoriteButton
					.setBackgroundResource(R.drawable.fav_unchecked);
			break;
		case 36865:
			LoadingDialogHelper.dismiss();
			Toast.makeText(activity, "请检查网络连接！", Toast.LENGTH_SHORT)
					.show();
			break;
		case 4099:
			toast = Toast.makeText(activity, activity.errorMessage,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.RIGHT, 50, 50);
			toast.show();
			break;
		}
	}

	MerchantFavoriteHandler(MerchantDetail2Activity activity) {
		this.activity = activity;
	}

	final MerchantDetail2Activity activity;
}
