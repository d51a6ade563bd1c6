/*
 * Main-thread receiver for ContactLoader. Code 4097 shows the confirm and cancel buttons and binds
 * a new PhoneContactAdapter; any other code hides the buttons, reports the failure in a toast and
 * closes the screen.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class PhoneNumberHandler extends Handler {
   final SelectPhoneNumberActivity activity;

   PhoneNumberHandler(SelectPhoneNumberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
      case 4097:
         activity.okButton.setVisibility(View.VISIBLE);
         activity.cancelButton.setVisibility(View.VISIBLE);
         activity.adapter = activity.new PhoneContactAdapter();
         activity.dismissLoading();
         activity.listView.setAdapter(activity.adapter);
         break;
      default:
         activity.okButton.setVisibility(View.GONE);
         activity.cancelButton.setVisibility(View.GONE);
         // The default branch also catches 4098, which ContactLoader sends when no contacts were
         // found.
         activity.dismissLoading();
         Toast.makeText(activity, "获取联系人失败", Toast.LENGTH_SHORT).show();
         activity.finish();
         break;
      }
   }
}
