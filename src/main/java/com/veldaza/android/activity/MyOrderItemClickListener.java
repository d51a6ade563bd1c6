/*
 * Opens OrderDetailActivity for a tapped row, passing memberId, the order number and the order
 * state as extras.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.OrderSummary;

class MyOrderItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrderActivity activity;

    MyOrderItemClickListener(MyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int index, long id) {
        // the list has a header row, so item positions are shifted by one
        if(index -1 != -1 && index -1 < this.activity.orders.size()) {
            // Example: index 0 gives -1 and is skipped; index 3 reads orders.get(2); an index past
            // orders.size() is ignored as well.
            OrderSummary order = (OrderSummary) this.activity.orders.get(index - 1);
            // A null entry in orders starts nothing.
            if(order != null) {
                Intent intent = new Intent(this.activity, OrderDetailActivity.class);
                intent.putExtra("memid", this.activity.memberId);
                intent.putExtra("orderno", order.orderNo);
                intent.putExtra("orderstate", order.orderState);
                this.activity.startActivity(intent);
            }
        }
    }
}
