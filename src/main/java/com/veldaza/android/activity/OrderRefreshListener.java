/*
 * On click, shows the loading indicator first, then runs refreshOrder on a new thread through
 * OrderRefreshTask.
 */
package com.veldaza.android.activity;

import android.view.View;

class OrderRefreshListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderRefreshListener(OrderDetailActivity orderdetailactivity) {
        super();
        activity = orderdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoading();
        new Thread(new OrderRefreshTask(this)).start();
    }
}
