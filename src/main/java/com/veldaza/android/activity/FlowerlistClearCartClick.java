/*
 * Clear-cart listener for the goods list popup. It removes this store's goods from the cart
 * helper, drops the adapter cache and posts 3001 so the handler closes the popup and resets the
 * cart bar.
 */
package com.veldaza.android.activity;

import android.view.View;

/**
 * Clears the store's cart, but only while the cart popup exists.
 */
class FlowerlistClearCartClick implements View.OnClickListener {
    final FlowerlistActivity activity;

    FlowerlistClearCartClick(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (FlowerlistActivity.cartPopup != null) {
            activity.cartHelper.removeStoreGoods(activity.storeId);
            activity.goodsAdapter.clearCache();
            activity.handler.sendEmptyMessage(3001);
        }
    }
}
