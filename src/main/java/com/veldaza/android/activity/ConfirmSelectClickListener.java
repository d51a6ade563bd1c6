/*
 * Collects the checked contacts and hands them back to the caller with result code 0: names go to
 * "nameList" and aliases go to "phoneList", in matching order.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.model.SortableName;

class ConfirmSelectClickListener implements View.OnClickListener {
   final SelectPhoneNumberActivity activity;

   ConfirmSelectClickListener(SelectPhoneNumberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      int numSum = 0;
      // Both lists are cleared and refilled on every click, even when the selection is then
      // refused.
      activity.checkedItems.clear();
      activity.tempContacts.clear();
      // Index i addresses both the static contact list and the adapter's check states, so the two
      // must keep the same order.
      for (int i = 0; i < SelectPhoneNumberActivity.contacts.size(); i++) {
         if ((Boolean) activity.adapter.getCheckStates().get(i)) {
            activity.checkedItems.add(((SortableName) SelectPhoneNumberActivity.contacts.get(i)).name);
            activity.tempContacts.add(((SortableName) SelectPhoneNumberActivity.contacts.get(i)).alias);
            numSum++;
         }
      }

      // With 11 checked entries the toast asks for at most ten and the screen stays open; with 10
      // or fewer the screen finishes.
      if (numSum > 10) {
         Toast.makeText(activity, "最多十人", Toast.LENGTH_SHORT).show();
      } else {
         Intent intent = new Intent(activity, InviteActivity.class);
         intent.putStringArrayListExtra("nameList", activity.checkedItems);
         intent.putStringArrayListExtra("phoneList", activity.tempContacts);
         activity.setResult(0, intent);
         activity.finish();
      }
   }
}
