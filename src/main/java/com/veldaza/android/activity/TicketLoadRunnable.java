/*
 * Runs TicketActivity.loadGoods on whichever thread executes this runnable, with no exception
 * handling of its own.
 */
package com.veldaza.android.activity;

class TicketLoadRunnable implements Runnable {
   final TicketActivity activity;

   TicketLoadRunnable(TicketActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.loadGoods();
   }
}
