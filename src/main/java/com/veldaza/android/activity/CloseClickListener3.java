/*
 * Closes SelectPhoneNumberActivity on click by calling finish, without setting a result here.
 */
package com.veldaza.android.activity;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {
   final SelectPhoneNumberActivity activity;

   CloseClickListener3(SelectPhoneNumberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.finish();
   }
}
