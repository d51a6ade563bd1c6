/*
 * Opens ShopCarActivity on click, using an intent that carries no extras. The store detail
 * activity is not finished, so back returns to it.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class OpenShopCarListener implements View.OnClickListener{
    private final MerchantDetailActivity activity;
    OpenShopCarListener(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ShopCarActivity.class);
        this.activity.startActivity(intent);
    }
}
