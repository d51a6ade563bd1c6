/*
 * LoginCheckClickListener starts this on a new thread. It calls collectGoods with the current
 * isCollected flag, catches any exception and reports it by posting 36865 to the activity's
 * handler.
 */
package com.veldaza.android.activity;

class FavoriteUpdateRunnable implements Runnable {
	final LoginCheckClickListener handler;

	FavoriteUpdateRunnable(LoginCheckClickListener handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			handler.activity.collectGoods(handler.activity.isCollected);
		} catch (Exception e) {
			handler.activity.handler
					.sendEmptyMessage(36865);
		}
	}
}
