/*
 * Applies promotion page results on the UI thread. Every handled code dismisses the loading view;
 * 4098 and 4099 also hide load-more and toast a fixed message.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LatestPromotionHandler extends Handler {

	public void handleMessage(Message msg) {
		if (msg.what == 4097) {
			activity.dismissLoading();
			if (msg.arg1 >= 10)
				activity.showLoadMore();
			else
				activity.hideLoadMore();
			// On page 1 the fetched rows are already in promotions, so only the adapter is
			// attached. Later pages append pendingPromotions to that list and refresh the adapter.
			if (activity.pageIndex == 1) {
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.promotions.addAll(activity.pendingPromotions);
				activity.adapter.notifyDataSetChanged();
			}
		} else if (msg.what == 4098) {
			activity.dismissLoading();
			activity.hideLoadMore();
			Toast.makeText(activity, "没有找到相关信息!", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 4099) {
			activity.dismissLoading();
			activity.hideLoadMore();
			Toast.makeText(activity, "请检查网络连接!", Toast.LENGTH_SHORT).show();
		}
	}

	LatestPromotionHandler(LatestPromotionActivity activity) {
		this.activity = activity;
	}

	final LatestPromotionActivity activity;
}
