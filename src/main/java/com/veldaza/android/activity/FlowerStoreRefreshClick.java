package com.veldaza.android.activity;

import android.view.View;

/**
 * Click handler that opens the cart popup for the store screen.
 */
class FlowerStoreRefreshClick implements View.OnClickListener {
    final FlowerStoreAct store;

    FlowerStoreRefreshClick(FlowerStoreAct store) {
        this.store = store;
    }

    @Override
    public void onClick(View v) {
        // The store activity is the context of the popup.
        store.showCartPopup(store);
    }
}
