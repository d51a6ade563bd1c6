package com.veldaza.android.activity;

import android.view.View;

import java.util.List;

import image.ImageLoadTask;

/**
 * Clears the store's cart and every adapter cache, only while the popup exists, because 3001
 * dereferences it.
 */
class StoreClearCartClickListener implements View.OnClickListener {
    final FlowerStoreAct activity;

    StoreClearCartClickListener(FlowerStoreAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (FlowerStoreAct.cartPopup != null) {
            activity.cartManager.clearByStore(activity.storeId);
            // The unchecked cast assumes adapters holds only ImageLoadTask instances.
            for (final ImageLoadTask adp : (List<ImageLoadTask>) activity.adapters) {
                adp.clearCache();
            }
            activity.handler.sendEmptyMessage(3001);
        }
    }
}
