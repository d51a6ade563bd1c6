/*
 * Clears the cart for this store: removes its goods from cartDao, clears the goods adapter cache
 * and posts 3001, on which EgouDetailHandler closes the popup and resets the cart bar; nothing
 * happens while cartPopup is null.
 */
package com.veldaza.android.activity;

import android.view.View;

class EgouDetailClearCartClickListener implements View.OnClickListener {

    final EgouDetailActivity activity;

    EgouDetailClearCartClickListener(EgouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (EgouDetailActivity.cartPopup != null) {
            activity.cartDao.removeStoreGoods(activity.storeId);
            activity.goodsAdapter.clearCache();
            activity.handler.sendEmptyMessage(3001);
        }
    }
}
