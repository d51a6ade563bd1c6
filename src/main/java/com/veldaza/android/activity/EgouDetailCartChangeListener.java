/*
 * Reacts to a CartAdapter quantity change by clearing goodsAdapter's cache and posting message
 * 1002 so the handler recomputes cart totals; the passed count itself is not used.
 */
package com.veldaza.android.activity;

import app.shop.CartAdapter;

class EgouDetailCartChangeListener implements CartAdapter.QuantityListener {

    final EgouDetailActivity activity;

    EgouDetailCartChangeListener(EgouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onQuantityChanged(int cartQuantity) {
		activity.goodsAdapter.clearCache();
		activity.handler.sendEmptyMessage(1002);
	}
}
