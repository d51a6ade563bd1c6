/*
 * Fetches one order page for memberId and pageIndex on a background thread and reports the outcome
 * to the activity's handler.
 */
package com.veldaza.android.activity;

import java.util.List;

class MyOrderLoadTask implements Runnable {
    final MyOrderActivity activity;

    MyOrderLoadTask(MyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            List orders = this.activity.fetchOrders(this.activity.memberId, this.activity.pageIndex);
            if(orders != null && orders.size() > 0) {
                // The list itself is changed by the handler, on the UI thread.
                this.activity.handler.obtainMessage(4097, orders).sendToTarget();
            } else if(this.activity.pageIndex != 1) {
                // An empty later page posts 4098, which only ends loading and keeps the rows
                // already shown.
                this.activity.handler.sendEmptyMessage(4098);
            } else {
                // Only an empty first page posts 4096, which shows the no-order view.
                this.activity.handler.sendEmptyMessage(4096);
            }
        } catch(Exception e) {
            // Any exception posts 36865.
            this.activity.handler.sendEmptyMessage(36865);
        }
    }
}
