/*
 * Runs an Alipay payment for the given order string and posts the raw result string to
 * activity.payHandler under code 3333, which PayResultHandler parses.
 */
package com.veldaza.android.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable
{
  final TicketPay activity;
  private final String orderInfo;

  AlipayRunnable(TicketPay activity, String orderInfo)
  {
    this.activity = activity;
    this.orderInfo = orderInfo;
  }

  public void run()
  {
    String result = new PayTask(activity).pay(orderInfo);
    Message msg = new Message();
    msg.what = 3333;
    msg.obj = result;
    activity.payHandler.sendMessage(msg);
  }
}
