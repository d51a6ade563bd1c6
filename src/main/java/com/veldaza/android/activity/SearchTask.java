/*
 * Runs requestSearch for the given text. Any exception becomes message 4097, which SearchHandler
 * shows as an error toast.
 */
package com.veldaza.android.activity;

class SearchTask implements Runnable {
	final SearchActivity activity;
	private final String searchText;

	SearchTask(SearchActivity activity, String searchText) {
		this.activity = activity;
		this.searchText = searchText;
	}

	public void run() {
		try {
			this.activity.requestSearch(this.searchText);
		} catch (Exception e) {
			this.activity.handler.sendEmptyMessage(4097);
		}

	}
}
