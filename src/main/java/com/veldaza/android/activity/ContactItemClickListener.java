/*
 * Toggles a contact row's check box when the row is tapped, reading the box from the ViewHolder
 * stored as the row view's tag.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
   final SelectPhoneNumberActivity activity;

   ContactItemClickListener(SelectPhoneNumberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position,
         long id) {
      SelectPhoneNumberActivity.PhoneViewHolder vh = (SelectPhoneNumberActivity.PhoneViewHolder) view.getTag();
      vh.checkBox.toggle();
      // The state is kept in the adapter by position rather than in the row view, and
      // notifyDataSetChanged redraws the rows from it.
      activity.adapter.getCheckStates().put(position, vh.checkBox.isChecked());
      activity.adapter.notifyDataSetChanged();
   }
}
