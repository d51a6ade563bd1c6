/*
 * Runnable that calls loadOrder on its OrderDetailActivity when run; it catches no exceptions.
 */
package com.veldaza.android.activity;

class OrderReloadTask implements Runnable {
    final OrderDetailActivity activity;

    OrderReloadTask(OrderDetailActivity orderdetailactivity) {
        super();
        activity = orderdetailactivity;
    }

    @Override
    public void run() {
        activity.loadOrder();
    }
}
