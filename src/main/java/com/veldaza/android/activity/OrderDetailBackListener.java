/*
 * Closes the OrderDetailActivity by calling finish whenever the view it is attached to is clicked.
 */
package com.veldaza.android.activity;

import android.view.View;

class OrderDetailBackListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailBackListener(OrderDetailActivity orderdetailactivity) {
        super();
        activity = orderdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
