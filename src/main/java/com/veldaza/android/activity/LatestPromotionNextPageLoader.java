/*
 * Increases pageIndex and fetches that page into pendingPromotions on a background thread. It
 * reports 4097 with the page size in arg1, 4098 when the page is null or empty, or 4099 on an
 * exception. Because the index is now above 1, LatestPromotionHandler appends the rows.
 */
package com.veldaza.android.activity;

import android.os.Message;

class LatestPromotionNextPageLoader implements Runnable {

	LatestPromotionNextPageLoader(LatestPromotionActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.pageIndex++;
		Message msg = new Message();
		try {
			activity.fetchPromotions(1, activity.pageIndex, activity.pendingPromotions);
			if (activity.pendingPromotions != null && activity.pendingPromotions.size() > 0) {
				msg.arg1 = activity.pendingPromotions.size();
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

	final LatestPromotionActivity activity;
}
