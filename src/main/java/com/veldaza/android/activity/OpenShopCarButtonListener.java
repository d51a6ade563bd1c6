/*
 * Click handler that opens ShopCarActivity from the store detail page with a plain intent and no
 * extras. The detail page stays underneath on the back stack.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class OpenShopCarButtonListener implements View.OnClickListener {
    private final MerchantDetailActivity activity;

    OpenShopCarButtonListener(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ShopCarActivity.class);
        this.activity.startActivity(intent);
    }
}
