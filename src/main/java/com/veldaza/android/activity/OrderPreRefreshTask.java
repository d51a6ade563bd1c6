/*
 * Worker task, started by the handler on message 36865, that reloads the order detail; any
 * exception is reported as message 36867 for an error toast.
 */
package com.veldaza.android.activity;

class OrderPreRefreshTask implements Runnable {
        final OrderPreActivity activity;

        OrderPreRefreshTask(OrderPreActivity act) {
            this.activity = act;
        }

        @Override
        public void run() {
            try {
                activity.loadOrderDetail();
            } catch (Exception e) {
                activity.handler.sendEmptyMessage(36867);
            }
        }
    }
