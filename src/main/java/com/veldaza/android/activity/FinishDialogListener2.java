/*
 * Dialog button for TicketActivity that dismisses the dialog first and then finishes the activity.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class FinishDialogListener2 implements DialogInterface.OnClickListener {
   final TicketActivity activity;

   FinishDialogListener2(TicketActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      activity.finish();
   }
}
