/*
 * Cancel button of the store-delete dialog built by DeleteClickListener; it only dismisses the
 * dialog and leaves the local and server cart untouched.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class CancelDeleteListener implements
      android.content.DialogInterface.OnClickListener {
   final DeleteClickListener owner;

   CancelDeleteListener(DeleteClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
