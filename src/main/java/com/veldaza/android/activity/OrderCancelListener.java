/*
 * On click it calls shareOrder with its fixed order and code 3; OrderConfirmListener passes 2 and
 * OrderPayListener passes 1.
 */
package com.veldaza.android.activity;

import android.view.View;

import app.model.OrderSummary;

class OrderCancelListener implements View.OnClickListener {
    final MyOrderActivity activity;
    private final OrderSummary order;

    OrderCancelListener(MyOrderActivity activity, OrderSummary order) {
        super();
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        this.activity.shareOrder(this.order, 3);
    }
}
