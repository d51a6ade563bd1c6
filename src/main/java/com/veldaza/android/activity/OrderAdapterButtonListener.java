/*
 * Keeps one order fixed at construction. A click calls showSharePopup on the adapter's activity
 * with that order and the clicked view.
 */
package com.veldaza.android.activity;

import android.view.View;

import app.model.OrderSummary;

class OrderAdapterButtonListener implements View.OnClickListener {
    final MyOrderActivity.OrderListAdapter adapter;
    private final OrderSummary order;

    OrderAdapterButtonListener(MyOrderActivity.OrderListAdapter adapter, OrderSummary order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.showSharePopup(this.order, view);
    }
}
