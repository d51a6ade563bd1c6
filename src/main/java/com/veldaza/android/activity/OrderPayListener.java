/*
 * On click it calls shareOrder with its fixed order and code 1; OrderConfirmListener passes 2 and
 * OrderCancelListener passes 3.
 */
package com.veldaza.android.activity;

import android.view.View;

import app.model.OrderSummary;

class OrderPayListener implements View.OnClickListener {
    final MyOrderActivity activity;
    private final OrderSummary order;

    OrderPayListener(MyOrderActivity activity, OrderSummary order) {
        super();
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        this.activity.shareOrder(this.order, 1);
    }
}
