/*
 * Empties this store's cart while the cart popup exists. It removes the store's goods through
 * topBarHelper, clears each category adapter's cache and sends 3001, which dismisses the popup and
 * resets the cart bar.
 */
package com.veldaza.android.activity;

import android.view.View;

import java.util.List;

import app.adapter.FlowerAdapter;

class CheckoutClickListener implements View.OnClickListener {
    final EGouActivity owner;

    CheckoutClickListener(EGouActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The 3001 branch calls cartPopup.isShowing with no null test of its own.
        if (EGouActivity.cartPopup == null) return;
        owner.topBarHelper.removeStoreGoods(owner.shopId);
        for (FlowerAdapter holder : (List<FlowerAdapter>) owner.categoryAdapters) {
            holder.clearCache();
        }
        owner.handler.sendEmptyMessage(3001);
    }
}
