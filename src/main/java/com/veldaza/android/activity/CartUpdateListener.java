/*
 * When CartAdapter reports a new quantity, clears the cache of every FlowerAdapter in
 * categoryAdapters, then sends 1002 so EGouHandler recounts the cart and its total. The count
 * argument is not used.
 */
package com.veldaza.android.activity;

import java.util.List;

import app.adapter.FlowerAdapter;
import app.shop.CartAdapter;

class CartUpdateListener implements CartAdapter.QuantityListener {
    final EGouActivity owner;

    CartUpdateListener(EGouActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onQuantityChanged(int count) {
        for (FlowerAdapter holder : (List<FlowerAdapter>) owner.categoryAdapters) {
            holder.clearCache();
        }
        owner.handler.sendEmptyMessage(1002);
    }
}
