/*
 * Puts the chosen date's value into TicketPay's date text, then closes the date popup if it is
 * showing.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.AdapterView;

import app.model.NameValue;

class DateItemClickListener implements AdapterView.OnItemClickListener {
   final TicketPay activity;

   DateItemClickListener(TicketPay activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent,
         View view, int position, long id) {
      activity.dateText.setText(((NameValue) activity.dates.get(position)).getValue());
      // The null check lets this run even when no popup has been created.
      if (activity.datePopup != null) {
         if (activity.datePopup.isShowing()) {
            activity.datePopup.dismiss();
         }
      }
   }
}
