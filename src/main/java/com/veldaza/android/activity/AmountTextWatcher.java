/*
 * Watches TicketPay's phone field. After every edit it trims the text into activity.phone, and
 * when the number passes isValidPhone it shows the loading dialog and sends code 5555, which
 * TicketPayHandler answers by loading coupons.
 */
package com.veldaza.android.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veldaza.android.util.LoadingDialogHelper;

class AmountTextWatcher implements TextWatcher {
   final TicketPay activity;

   AmountTextWatcher(TicketPay activity) {
      this.activity = activity;
   }

   @Override
   public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
   }

   @Override
   public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
   }

   @Override
   public void afterTextChanged(Editable s) {
      activity.phone = activity.phoneEdit.getText().toString().trim();
      if (!TextUtils.isEmpty(activity.phone) && activity.isValidPhone(activity.phone)) {
         LoadingDialogHelper.show(activity, true);
         // Each edit that leaves a valid number sends another request; TicketPayHandler dismisses
         // the dialog only on codes 5556 and 5557.
         activity.messageHandler.sendEmptyMessage(5555);
      }
   }
}
