/*
 * Stores a row position, not an order, and reads adapter.orders at click time. The orderno sent to
 * QR_CodeWebView is therefore whatever order sits at that position then. Example: position 2 sends
 * orders.get(2).orderNo.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

import app.model.OrderSummary;

class OrderAdapterQrListener implements View.OnClickListener {
    final MyOrderActivity.OrderListAdapter adapter;
    private final int position;

    OrderAdapterQrListener(MyOrderActivity.OrderListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, QR_CodeWebView.class);
        intent.putExtra("orderno", ((OrderSummary)this.adapter.orders.get(this.position)).orderNo);
        this.adapter.activity.startActivity(intent);
    }
}
