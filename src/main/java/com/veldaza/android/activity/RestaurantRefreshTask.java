/*
 * Runs loadNextPage. If it throws, the task logs the trace and sends 4099 to the activity handler;
 * otherwise it sends nothing itself.
 */
package com.veldaza.android.activity;

import android.os.Message;

class RestaurantRefreshTask implements Runnable {
	final RestaurantNearbyListActivity activity;

	RestaurantRefreshTask(RestaurantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message msg = new Message();

		try {
			this.activity.loadNextPage();
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 4099;
			this.activity.handler.sendMessage(msg);
		}

	}
}
