package com.veldaza.android.activity;

import java.util.List;

import cart.CartNotifier;
import image.ImageLoadTask;

/**
 * Any cart change clears every adapter cache and queues a 1002 footer refresh.
 */
class StoreCartChangeListener implements CartNotifier.CartSyncListener {
    final FlowerStoreAct activity;

    StoreCartChangeListener(FlowerStoreAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCartChanged(int storeId) {
        for (final ImageLoadTask g : (List<ImageLoadTask>) activity.adapters) {
            g.clearCache();
        }
        activity.handler.sendEmptyMessage(1002);
    }
}
