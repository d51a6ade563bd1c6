/*
 * Reacts to a cart quantity change by clearing goodsAdapter's cache and then posting 1002 so the
 * cart bar is rebuilt. The storeId argument is ignored.
 */
package com.veldaza.android.activity;

import app.shop.CartAdapter;

class CartChangeListener implements CartAdapter.QuantityListener {
	final FlowerDetailActivity activity;

	CartChangeListener(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQuantityChanged(int storeId) {
		activity.goodsAdapter.clearCache();
		activity.handler.sendEmptyMessage(1002);
	}
}
