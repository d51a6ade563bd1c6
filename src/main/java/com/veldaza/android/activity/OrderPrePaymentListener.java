/*
 * Applies a payment method picked from the payment dialog's list: it copies the entry's id into
 * payType and its title into the label, sets the matching icon, closes the dialog, clears the
 * pending note and reprices the order with argument 1.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.veldaza.android.R;

class OrderPrePaymentListener implements AdapterView.OnItemClickListener {
        final OrderPreActivity activity;

        OrderPrePaymentListener(OrderPreActivity act) {
            this.activity = act;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes payTypes directly, so the rows shown in the dialog must be in the
            // same order as payTypes.
            activity.payType = activity.payTypes.get(position).id;
            activity.payTypeView.setText(activity.payTypes.get(position).title);
            // Ids 1, 2 and 3 select the pay_icon_cash, pay_icon_ali and pay_icon_wx drawables; any
            // other id keeps the previous icon.
            switch (activity.payType) {
                case 1:
                    activity.payIconView.setBackground(activity.getResources().getDrawable(R.drawable.pay_icon_cash));
                    break;
                case 2:
                    activity.payIconView.setBackground(activity.getResources().getDrawable(R.drawable.pay_icon_ali));
                    break;
                case 3:
                    activity.payIconView.setBackground(activity.getResources().getDrawable(R.drawable.pay_icon_wx));
                    break;
            }
            activity.paymentDialog.dismiss();
            activity.pendingNote = "";
            activity.refreshOrderPrice(1);
        }
    }
