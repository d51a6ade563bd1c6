/*
 * Worker task that loads the pre-order data through loadPreOrderData; any exception is reported to
 * the handler as message 36867, which shows an error toast.
 */
package com.veldaza.android.activity;

class OrderPreQueryTask implements Runnable {
        final OrderPreActivity activity;

        OrderPreQueryTask(OrderPreActivity act) {
            this.activity = act;
        }

        @Override
        public void run() {
            try {
                activity.loadPreOrderData();
            } catch (Exception e) {
                activity.handler.sendEmptyMessage(36867);
            }
        }

    }
