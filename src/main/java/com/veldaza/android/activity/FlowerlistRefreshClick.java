/*
 * Cart bar click listener that opens the cart popup, passing the goods list activity as the
 * popup's context.
 */
package com.veldaza.android.activity;

import android.view.View;

class FlowerlistRefreshClick implements View.OnClickListener {
    final FlowerlistActivity activity;

    FlowerlistRefreshClick(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCartPopup(activity);
    }
}
