/*
 * Smoothly scrolls TicketActivity's scroll view back to its top-left corner.
 */
package com.veldaza.android.activity;

class TicketScrollRunnable implements Runnable {
   final TicketActivity activity;

   TicketScrollRunnable(TicketActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.scrollView.smoothScrollTo(0, 0);
   }
}
