/*
 * Submits the ticket order from TicketPay's current fields, passing payType as its decimal string.
 * Once submitOrder returns it sends 1111 to payHandler, which PayResultHandler only logs.
 */
package com.veldaza.android.activity;

class PayOrderRunnable implements Runnable {
   final TicketPay activity;

   PayOrderRunnable(TicketPay activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.submitOrder(activity.goodsId, activity.ticketNum, activity.dateValue, activity.nameValue,
            activity.idCard, activity.remark, activity.platType, new StringBuilder(String.valueOf(activity.payType)).toString());
      activity.payHandler.sendEmptyMessage(1111);
   }
}
