/*
 * Dialog click listener that calls cancelOrder on the OrderDetailActivity when its dialog button
 * is pressed; the button index is not used.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;

class OrderConfirmListener2 implements DialogInterface.OnClickListener {
    final OrderDetailActivity activity;

    OrderConfirmListener2(OrderDetailActivity orderdetailactivity) {
        super();
        activity = orderdetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.cancelOrder();
    }
}
