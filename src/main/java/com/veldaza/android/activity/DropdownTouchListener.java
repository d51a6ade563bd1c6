/*
 * Touch listener for TicketPay's date popup that closes the popup when a touch lands outside it.
 */
package com.veldaza.android.activity;

import android.view.MotionEvent;
import android.view.View;

class DropdownTouchListener implements View.OnTouchListener {
   final TicketPay activity;

   DropdownTouchListener(TicketPay activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View view,
         MotionEvent event) {
      int action = event.getAction();
      boolean handled = false;
      // touch outside the popup
      if (action == 4) {
         activity.datePopup.dismiss();
         handled = true;
      }
      // Returning true consumes only that outside touch; false leaves every other touch to normal
      // handling.
      return handled;
   }
}
