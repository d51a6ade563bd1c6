/*
 * On click, asks the OrderDetailActivity to call the merchantPhone from its orderData, passing
 * "联系商家" as the first argument; orderData must be set before any click.
 */
package com.veldaza.android.activity;

import android.view.View;

class MerchantCallListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    MerchantCallListener(OrderDetailActivity orderdetailactivity) {
        super();
        activity = orderdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.callNumber("联系商家", activity.orderData.merchantPhone);
    }
}
