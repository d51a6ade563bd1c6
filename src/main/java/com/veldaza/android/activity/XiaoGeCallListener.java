/*
 * On click, asks the OrderDetailActivity to call its xiaoGePhone number, passing "小哥电话" as the
 * first argument to callNumber.
 */
package com.veldaza.android.activity;

import android.view.View;

class XiaoGeCallListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    XiaoGeCallListener(OrderDetailActivity orderdetailactivity) {
        super();
        activity = orderdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.callNumber("小哥电话", activity.xiaoGePhone);
    }
}
