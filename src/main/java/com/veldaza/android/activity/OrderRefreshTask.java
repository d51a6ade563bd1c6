/*
 * Thread body for OrderRefreshListener: calls refreshOrder on the listener's OrderDetailActivity
 * and does not catch exceptions.
 */
package com.veldaza.android.activity;

class OrderRefreshTask implements Runnable {
    final OrderRefreshListener refreshListener;

    OrderRefreshTask(OrderRefreshListener orderrefreshlistener) {
        super();
        refreshListener = orderrefreshlistener;
    }

    @Override
    public void run() {
        refreshListener.activity.refreshOrder();
    }
}
