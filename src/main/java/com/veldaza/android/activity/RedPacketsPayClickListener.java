/*
 * Confirm-button listener for RedPacketsActivity that returns without a coupon: key "1" sets
 * result code 3, key "2" sets code 4, then the screen closes.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class RedPacketsPayClickListener implements View.OnClickListener{
    final RedPacketsActivity activity;

    RedPacketsPayClickListener(RedPacketsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (activity.key.equals("1")) {
            // Unlike the item-click path, no CouponsNo or CoupMoney extras are added, and any
            // other key leaves the screen open.
            Intent intent = new Intent(activity, TicketPay.class);
            activity.setResult(3, intent);
            activity.finish();
        } else if (activity.key.equals("2")){
            Intent intent = new Intent(activity, OrderPreActivity.class);
            activity.setResult(4, intent);
            activity.finish();
        }
    }
}
