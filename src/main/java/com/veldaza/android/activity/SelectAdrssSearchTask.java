package com.veldaza.android.activity;

/**
 * Runs the address query for the given key off the UI thread.
 */
class SelectAdrssSearchTask implements Runnable {
	final SelectAdrssActivity activity;
	private final CharSequence key;

	SelectAdrssSearchTask(SelectAdrssActivity activity, CharSequence key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void run() {
		try {
			this.activity.searchResults = this.activity.queryAddresses(this.key);
			// Any non-null result, empty or not, is posted so the list always shows the latest
			// results.
			if (this.activity.searchResults != null) {
				// An empty result also sends the message, so the previous results are cleared.
				this.activity.handler.sendEmptyMessage(12292);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.handler.sendEmptyMessage(12293);
		}

	}
}
