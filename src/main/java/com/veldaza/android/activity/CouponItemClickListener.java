/*
 * Item-click listener for the coupon list in RedPacketsActivity: the tapped coupon's number and
 * amount are handed back to the caller as the activity result, then the screen closes.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CouponItemClickListener implements AdapterView.OnItemClickListener{
    final RedPacketsActivity activity;

    CouponItemClickListener(RedPacketsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // The activity's key selects the result: "1" returns code 3 built for TicketPay, "2"
        // returns code 4 built for OrderPreActivity, and any other key does nothing, so the screen
        // stays open.
        if (activity.key.equals("1")) {
            Intent intent = new Intent(activity, TicketPay.class);
            // position indexes packets directly, so list rows must match packets one to one, and
            // every element must be a CouponEntry for the cast to hold.
            intent.putExtra("CouponsNo",((ApiModels.CouponEntry)activity.packets.get(position)).couponNo);
            intent.putExtra("CoupMoney",((ApiModels.CouponEntry)activity.packets.get(position)).couponMoney);
            activity.setResult(3, intent);
            activity.finish();
        } else if (activity.key.equals("2")){
            Intent intent = new Intent(activity, OrderPreActivity.class);
            intent.putExtra("CouponsNo",((ApiModels.CouponEntry)activity.packets.get(position)).couponNo);
            intent.putExtra("CoupMoney",((ApiModels.CouponEntry)activity.packets.get(position)).couponMoney);
            activity.setResult(4, intent);
            activity.finish();
        }
    }
}
