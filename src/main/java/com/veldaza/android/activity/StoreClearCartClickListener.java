/*
 * Empties this store's cart while the cart popup exists. It removes the store's goods from
 * cartManager, clears every adapter cache, then posts 3001, which dismisses cartPopup and resets
 * the bar.
 */
package com.veldaza.android.activity;

import android.view.View;

import java.util.List;

import app.adapter.FlowerAdapter;

class StoreClearCartClickListener implements View.OnClickListener {
    final FlowerStoreAct activity;

    StoreClearCartClickListener(FlowerStoreAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // This guard matters because case 3001 calls isShowing on cartPopup without a null check.
        if (FlowerStoreAct.cartPopup != null) {
            activity.cartManager.removeStoreGoods(activity.storeId);
            // The unchecked cast assumes adapters holds only FlowerAdapter instances.
            for (final FlowerAdapter adp : (List<FlowerAdapter>) activity.adapters) {
                adp.clearCache();
            }
            activity.handler.sendEmptyMessage(3001);
        }
    }
}
