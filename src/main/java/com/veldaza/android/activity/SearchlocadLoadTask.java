/*
 * Fetches addresses into activity.addresses. It reports 1 when the list has entries, 3 when it is
 * null or empty, and 12293 on any exception.
 */
package com.veldaza.android.activity;

class SearchlocadLoadTask implements Runnable {
	final SearchlocadActivity activity;

	SearchlocadLoadTask(SearchlocadActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			this.activity.addresses = this.activity.fetchAddresses();
			if (this.activity.addresses != null
					&& this.activity.addresses.size() > 0) {
				this.activity.handler.sendEmptyMessage(1);
			} else {
				this.activity.handler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			this.activity.handler.sendEmptyMessage(12293);
		}

	}
}
