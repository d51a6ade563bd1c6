/*
 * On click, asks the OrderDetailActivity to show its cancel dialog through showCancelDialog.
 */
package com.veldaza.android.activity;

import android.view.View;

class OrderActionListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderActionListener(OrderDetailActivity orderdetailactivity) {
        super();
        activity = orderdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.showCancelDialog();
    }
}
