/*
 * Fetches the channel dates, then sends 4444, which TicketPayHandler only logs; if the fetch
 * throws, the exception is printed and no message is sent.
 */
package com.veldaza.android.activity;

class DateRunnable implements Runnable {
   final TicketPay activity;

   DateRunnable(TicketPay activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         activity.fetchChannelDates();
         activity.messageHandler.sendEmptyMessage(4444);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
