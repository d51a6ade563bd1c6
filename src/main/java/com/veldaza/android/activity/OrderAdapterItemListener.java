/*
 * Opens OrderDetailActivity for the order fixed at construction, not the tapped position, because
 * position and id are not read. The extras carry orderno and memid only; unlike
 * MyOrderItemClickListener, it sends no orderstate.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.OrderSummary;

class OrderAdapterItemListener implements AdapterView.OnItemClickListener {
    final MyOrderActivity.OrderListAdapter adapter;
    private final OrderSummary order;

    OrderAdapterItemListener(MyOrderActivity.OrderListAdapter adapter, OrderSummary order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(this.adapter.activity, OrderDetailActivity.class);
        intent.putExtra("orderno", this.order.orderNo);
        intent.putExtra("memid", this.adapter.activity.memberId);
        this.adapter.activity.startActivity(intent);
    }
}
