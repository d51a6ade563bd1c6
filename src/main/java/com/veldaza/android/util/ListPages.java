/*
 * The change to the list is queued on the handler instead of being made on the caller's thread.
 */
package com.veldaza.android.util;

import android.os.Handler;

import java.util.List;

/**
 * Puts a loaded page into the list an adapter reads, on the handler's thread, where the adapter
 * reads it: the first page replaces the list, later pages are appended.
 */
public class ListPages {

	/**
	 * list and page are captured by the runnable, so the caller must not change page before it has
	 * run.
	 */
	public static void post(Handler handler, final List list, final List page, final boolean firstPage) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (firstPage) {
					list.clear();
				}
				list.addAll(page);
			}
		});
	}
}
