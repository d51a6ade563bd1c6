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
			// size() is called before the null check, so a null result throws and is reported as
			// 12293.
			if (this.activity.searchResults.size() > 0
					&& this.activity.searchResults != null) {
				// An empty result sends no message, so the list keeps showing the previous
				// results.
				this.activity.handler.sendEmptyMessage(12292);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.handler.sendEmptyMessage(12293);
		}

	}
}
