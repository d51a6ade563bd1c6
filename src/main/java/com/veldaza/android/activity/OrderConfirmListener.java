/*
 * On click it calls shareOrder with its fixed order and code 2; OrderPayListener passes 1 and
 * OrderCancelListener passes 3.
 */
package com.veldaza.android.activity;

import android.view.View;

import app.model.OrderSummary;

class OrderConfirmListener implements View.OnClickListener {
    final MyOrderActivity activity;
    private final OrderSummary order;

    OrderConfirmListener(MyOrderActivity activity, OrderSummary order) {
        super();
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        this.activity.shareOrder(this.order, 2);
    }
}
