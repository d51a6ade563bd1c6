/*
 * On click, asks the OrderDetailActivity to call a fixed service number, passing "联系客服" as the
 * first argument.
 */
package com.veldaza.android.activity;

import android.view.View;

class ServiceCallListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    ServiceCallListener(OrderDetailActivity orderdetailactivity) {
        super();
        activity = orderdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.callNumber("联系客服", "4000-123-456");
    }
}
