/*
 * Dialog button for TicketActivity that opens LoginActivity and dismisses the dialog;
 * TicketActivity is not finished, so it stays beneath the login screen.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginDialogListener2 implements DialogInterface.OnClickListener {
   final TicketActivity activity;

   LoginDialogListener2(TicketActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(activity, LoginActivity.class);
      activity.startActivity(intent);
      dialog.dismiss();
   }
}
