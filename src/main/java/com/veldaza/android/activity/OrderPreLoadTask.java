/*
 * Worker task that loads the available payment methods into the activity; any exception becomes
 * message 36867, which the handler turns into an error toast.
 */
package com.veldaza.android.activity;

class OrderPreLoadTask implements Runnable {
        final OrderPreActivity activity;

        OrderPreLoadTask(OrderPreActivity act) {
            this.activity = act;
        }

        @Override
        public void run() {
            try {
                activity.loadAvailablePayments();
            } catch (Exception e) {
                activity.handler.sendEmptyMessage(36867);
            }
        }
    }
