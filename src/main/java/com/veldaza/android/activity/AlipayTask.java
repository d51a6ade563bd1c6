/*
 * Runs an Alipay payment for an OrderDetailActivity and hands the SDK's result string back to that
 * activity's handler.
 */
package com.veldaza.android.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTask implements Runnable {
    final OrderDetailActivity activity;
    private final String payParams;

    AlipayTask(OrderDetailActivity orderdetailactivity, String s) {
        super();
        activity = orderdetailactivity;
        payParams = s;
    }

    @Override
    public void run() {
        String result = (new PayTask(activity)).pay(payParams);
        Message msg = new Message();
        // OrderDetailHandler treats what 12288 as a payment result and parses obj as a PayResult.
        msg.what = 12288;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
