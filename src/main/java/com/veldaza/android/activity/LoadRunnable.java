/*
 * Calls TicketPay.fetchCoupons; any exception is printed and swallowed, and no message is sent
 * from here.
 */
package com.veldaza.android.activity;

class LoadRunnable implements Runnable {
   final TicketPay activity;

   LoadRunnable(TicketPay activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         activity.fetchCoupons();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
