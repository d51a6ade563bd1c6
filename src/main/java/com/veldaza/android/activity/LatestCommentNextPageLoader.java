/*
 * Fetches the next comment page into pendingComments on a background thread, with pageIndex
 * increased first. It reports 4097 with the page size in arg1 and arg2, 4098 when the page is null
 * or empty, or 4099 on an exception, and LatestCommentHandler merges the rows.
 */
package com.veldaza.android.activity;

import android.os.Message;

class LatestCommentNextPageLoader implements Runnable {

	LatestCommentNextPageLoader(LatestCommentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.pageIndex++;
		Message msg = new Message();
		try {
			activity.pendingComments = activity.loadComments(activity.memberId, activity.pageIndex, activity.password);
			if (activity.pendingComments != null && activity.pendingComments.size() > 0) {
				msg.arg1 = activity.pendingComments.size();
				msg.arg2 = activity.pendingComments.size();
				msg.what = 4097;
				activity.handler.sendMessage(msg);
			} else {
				msg.what = 4098;
				activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			msg.what = 4099;
			activity.handler.sendMessage(msg);
		}
	}

	final LatestCommentActivity activity;
}
