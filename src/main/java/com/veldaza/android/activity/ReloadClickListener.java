package com.veldaza.android.activity;

import android.view.View;

/**
 * Cart button; loads the store cart from the server, then the handler opens the cart popup.
 */
class ReloadClickListener implements View.OnClickListener {
    final MerchantDetailActivity activity;

    ReloadClickListener(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.reloadGoods(false);
    }
}
