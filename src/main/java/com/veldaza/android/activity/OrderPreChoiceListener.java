/*
 * Handles a tap in the delivery-time list: it stores the chosen time on the activity, shows it in
 * the time label, unchecks the time checkbox, closes the time dialog and asks the activity to
 * recompute the price with argument 2.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.AdapterView;

class OrderPreChoiceListener implements AdapterView.OnItemClickListener {
        final OrderPreActivity activity;
        private final OrderPreActivity.TimeListAdapter choices;

        OrderPreChoiceListener(OrderPreActivity act, OrderPreActivity.TimeListAdapter adapter) {
            this.activity = act;
            this.choices = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the adapter given to this listener, so that adapter must be the one
            // bound to the tapped list.
            activity.selectedTime = choices.getTime(position);
            activity.timeView.setText(activity.selectedTime);
            activity.timeCheckBox.setChecked(false);
            activity.timeDialog.dismiss();
            activity.refreshOrderPrice(2);
        }
    }
