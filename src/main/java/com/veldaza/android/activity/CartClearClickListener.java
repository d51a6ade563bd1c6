/*
 * Empties the current store's cart while the static cart popup exists. It removes the store's
 * goods from cartManager, clears goodsAdapter's cache, then posts 3001 to reset the bar.
 */
package com.veldaza.android.activity;

import android.view.View;

class CartClearClickListener implements
		View.OnClickListener {
	final FlowerDetailActivity activity;

	CartClearClickListener(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// Keep this guard, because case 3001 calls isShowing on popupWindow without a null check.
		if (FlowerDetailActivity.popupWindow != null) {
			activity.cartManager.removeStoreGoods(activity.storeId);
			activity.goodsAdapter.clearCache();
			activity.handler.sendEmptyMessage(3001);
		}
	}
}
