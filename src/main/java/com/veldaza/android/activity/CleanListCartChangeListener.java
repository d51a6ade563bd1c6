/*
 * Handles a cart quantity change by clearing the list adapter's cache and posting 1002, which
 * rebuilds every total from cartHelper.
 */
package com.veldaza.android.activity;

import app.shop.CartAdapter;

class CleanListCartChangeListener implements CartAdapter.QuantityListener {

    final CleanListActivity activity;

    CleanListCartChangeListener(CleanListActivity act) {
        activity = act;
    }

    @Override
    public void onQuantityChanged(int newQuantity) {
        activity.adapter.clearCache();
        activity.handler.sendEmptyMessage(1002);
    }
}
