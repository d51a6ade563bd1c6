/*
 * Cart text click handler that starts ShopCarActivity from the detail page. Nothing is passed
 * along, and the detail activity keeps running beneath it.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class OpenShopCarTextListener implements View.OnClickListener {
    private final MerchantDetailActivity activity;

    OpenShopCarTextListener(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ShopCarActivity.class);
        this.activity.startActivity(intent);
    }
}
