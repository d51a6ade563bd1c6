/*
 * Cart quantity callback for the goods list. It ignores the type argument, drops the adapter cache
 * and posts 1002 so the cart count and total are recomputed.
 */
package com.veldaza.android.activity;

import app.shop.CartAdapter;

class FlowerlistCartChangedCallback implements CartAdapter.QuantityListener {
    final FlowerlistActivity activity;

    FlowerlistCartChangedCallback(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuantityChanged(int type) {
        activity.goodsAdapter.clearCache();
        activity.handler.sendEmptyMessage(1002);
    }
}
