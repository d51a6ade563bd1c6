/*
 * Cart icon click handler. It starts ShopCarActivity from the detail activity with a bare intent
 * and passes no merchant or cart data.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class OpenShopCarIconListener implements View.OnClickListener {
    private final MerchantDetailActivity activity;
    OpenShopCarIconListener(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ShopCarActivity.class);
        this.activity.startActivity(intent);
    }
}
