/*
 * Calls requestOrder with the activity's orderNo and memberId; only an exception sends a message
 * from here, 4098, which the handler shows as a failure toast.
 */
package com.veldaza.android.activity;

class OrderDetailLoadTask implements Runnable {
    final OrderDetailActivity activity;

    OrderDetailLoadTask(OrderDetailActivity orderdetailactivity) {
        super();
        activity = orderdetailactivity;
    }

    @Override
    public void run() {
        try {
            activity.requestOrder(activity.orderNo, activity.memberId);
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(4098);
        }
    }
}
