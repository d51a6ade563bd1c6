package com.veldaza.android.activity;

import cart.CartNotifier;

/**
 * Drops the adapter cache and posts 1002, so the footer is rebuilt on the UI thread.
 */
class CartChangeListener implements CartNotifier.CartSyncListener {
	final FlowerDetailActivity activity;

	CartChangeListener(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCartChanged(int storeId) {
		activity.goodsAdapter.clearCache();
		activity.handler.sendEmptyMessage(1002);
	}
}
