/*
 * Replaces takeOutStores with the result of fetchTakeOutStores on a background thread. It sends
 * 4098 only when the result has rows; a null or empty result sends nothing, and an exception sends
 * 589825.
 */
package com.veldaza.android.activity;

class StoreTakeOutLoader implements Runnable {

	StoreTakeOutLoader(Hss activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			activity.takeOutStores = activity.fetchTakeOutStores();
			if (activity.takeOutStores != null && activity.takeOutStores.size() > 0)
			{
				activity.locationHandler.sendEmptyMessage(4098);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.locationHandler.sendEmptyMessage(589825);
		}
	}

	final Hss activity;
}
