/*
 * Applies comment page results on the UI thread. Each of the three handled codes dismisses the
 * loading view; 4098 and 4099 also hide the load-more control and toast a fixed message.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LatestCommentHandler extends Handler {

	public void handleMessage(Message msg) {
		if (msg.what == 4097) {
			activity.dismissLoading();
			// arg1 is the row count of the fetched page: 10 or more shows the load-more control,
			// and fewer hides it.
			if (msg.arg1 >= 10)
				activity.showLoadMore();
			else
				activity.hideLoadMore();
			if (msg.arg2 >= 0) {
				activity.comments.addAll(activity.pendingComments);
				
			}
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			// With 25 rows the list scrolls to position 15, the first of the last 10 rows. With
			// fewer than 10 rows it scrolls to the top.
			if (activity.comments.size() >= 10)
				activity.listView.setSelection(activity.comments.size() - 10);
			else
				activity.listView.setSelection(0);
		} else if (msg.what == 4098) {
			activity.dismissLoading();
			activity.hideLoadMore();
			Toast.makeText(activity, "没找到相关信息!", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 4099) {
			activity.dismissLoading();
			activity.hideLoadMore();
			Toast.makeText(activity, "请检查网络连接!", Toast.LENGTH_SHORT).show();
		}
	}

	LatestCommentHandler(LatestCommentActivity activity) {
		this.activity = activity;
	}

	final LatestCommentActivity activity;
}
