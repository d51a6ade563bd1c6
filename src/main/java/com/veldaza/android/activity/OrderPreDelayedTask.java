/*
 * Worker task that applies the time slot at a fixed index through selectTimeSlot; any exception is
 * reported to the handler as message 36867, which shows the activity's error text or a generic
 * request-error toast.
 */
package com.veldaza.android.activity;

class OrderPreDelayedTask implements Runnable {
        final OrderPreActivity activity;
        private final int index;

        OrderPreDelayedTask(OrderPreActivity act, int position) {
            this.activity = act;
            this.index = position;
        }

        @Override
        public void run() {
            try {
                activity.selectTimeSlot(index);
            } catch (Exception e) {
                activity.handler.sendEmptyMessage(36867);
            }
        }
    }
