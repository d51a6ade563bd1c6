package com.veldaza.android.activity;

import shop.CartListAdapter;

/**
 * Any cart change drops cached counts and recomputes totals through message 1002.
 */
class FlowerlistCartChangedCallback implements CartListAdapter.CartSyncListener {
    final FlowerlistActivity activity;

    FlowerlistCartChangedCallback(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartChanged(int type) {
        activity.goodsAdapter.clearCache();
        activity.handler.sendEmptyMessage(1002);
    }
}
