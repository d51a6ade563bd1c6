/*
 * TicketPay's handler for the coupon and date requests. Code 5555 starts loading coupons, 4444
 * logs that dates were fetched, and 5556 and 5557 dismiss the loading dialog and fill the
 * red-packet text.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.veldaza.android.util.LoadingDialogHelper;

class TicketPayHandler extends Handler {
   final TicketPay activity;

   TicketPayHandler(TicketPay activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
      case 5555:
         activity.loadCoupons();
         break;

      case 4444:
         Log.e("Date", "请求日期成功");
         break;

      case 5557:
         LoadingDialogHelper.dismiss();
         activity.redpackText.setText("暂无可用红包");
         break;

      case 5556:
         LoadingDialogHelper.dismiss();
         // An empty couponsMessage falls back to the same no-red-packet text that 5557 shows.
         if (!TextUtils.isEmpty(activity.couponsMessage)) {
            activity.redpackText.setText(activity.couponsMessage);
         } else {
            activity.redpackText.setText("暂无可用红包");
         }
         break;
      }
   }
}
