/*
 * On a cart quantity change, clears the cache of every adapter in FlowerStoreAct.adapters, then
 * posts 1002 so StoreCartHandler recomputes the cart bar. The storeId argument is ignored.
 */
package com.veldaza.android.activity;

import java.util.List;

import app.adapter.FlowerAdapter;
import app.shop.CartAdapter;

class StoreCartChangeListener implements CartAdapter.QuantityListener {
    final FlowerStoreAct activity;

    StoreCartChangeListener(FlowerStoreAct activity) {
        this.activity = activity;
    }

    @Override
    public void onQuantityChanged(int storeId) {
        // This is an unchecked cast, so any element that isn't a FlowerAdapter throws
        // ClassCastException here.
        for (final FlowerAdapter g : (List<FlowerAdapter>) activity.adapters) {
            g.clearCache();
        }
        activity.handler.sendEmptyMessage(1002);
    }
}
