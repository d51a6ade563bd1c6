package com.veldaza.android.activity;

import android.os.Message;

/**
 * Loads the current page of comments into the activity's comments list on a background thread and
 * reports to its handler. It sends 4097 with the row count in both arg1 and arg2 when rows come
 * back, 4098 when the list is null or empty, and 4099 on any exception.
 */
class LatestCommentFirstPageLoader implements Runnable {

	LatestCommentFirstPageLoader(LatestCommentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message msg = new Message();
		try {
			activity.comments = activity.loadComments(activity.memberId, activity.pageIndex, activity.password);
			if (activity.comments != null && activity.comments.size() > 0) {
				msg.arg1 = activity.comments.size();
				msg.arg2 = activity.comments.size();
				msg.what = 4097;
				activity.handler.sendMessage(msg);
			} else {
				activity.handler.sendEmptyMessage(4098);
			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(4099);
		}
	}

	final LatestCommentActivity activity;
}
