/*
 * Fills the activity's promotions list with the current page on a background thread, calling
 * fetchPromotions with 1 as its first argument. It reports 4097 with the list size in arg1, 4098
 * when the list is null or empty, or 4099 on any exception.
 */
package com.veldaza.android.activity;

import android.os.Message;

class LatestPromotionFirstPageLoader implements Runnable {

	LatestPromotionFirstPageLoader(LatestPromotionActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message msg = new Message();
		try {
			activity.fetchPromotions(1, activity.pageIndex, activity.promotions);
			if (activity.promotions != null && activity.promotions.size() > 0) {
				msg.what = 4097;
				msg.arg1 = activity.promotions.size();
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
