/*
 * Main-thread end of TicketPay's payment flow. Code 2222 starts the chosen payment channel, 3333
 * turns an Alipay result string into a success, pending or failure outcome and leaves the screen,
 * and 1111 only logs.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.veldaza.android.util.LoadingDialogHelper;
import com.veldaza.android.util.ToastUtil;

import pay.PayResult;

class PayResultHandler extends Handler {
   final TicketPay activity;

   PayResultHandler(TicketPay activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      // The loading dialog is dismissed for every message, including codes that no case handles.
      LoadingDialogHelper.dismiss();
      switch (msg.what) {
      case 1111:
         Log.e("=======", "请求成功");
         break;

      case 2222:
         // payType 2 selects Alipay and 3 selects WeChat; any other value does nothing here.
         if (activity.payType == 2) {
            activity.payAlipay();
         } else if (activity.payType == 3) {
            // WeChat pay starts only when WeChat reports an API level at or above this constant;
            // otherwise a toast says WeChat was not found.
            boolean isPaySupported = activity.wxApi.getWXAppSupportAPI() >= 570425345;
            if (isPaySupported) {
               activity.startWeChatPay();
            } else {
               ToastUtil.showToast(activity, "未检测到微信", 1000);
            }
         }
         break;

      case 3333:
         PayResult payResult = new PayResult((String) msg.obj);
         payResult.parse();

         String resultStatus = payResult.getResultStatus();
         Intent intent;
         // Only status "9000" counts as success and opens OrderResultActivity; "8000" shows a
         // pending toast and any other status shows a failure toast.
         if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
            intent = new Intent(activity, OrderResultActivity.class);
            activity.startActivity(intent);
            activity.finish();
         } else {
            if (TextUtils.equals(resultStatus, "8000")) {
               Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
               Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
            }
            intent = new Intent(activity, MainActivity.class);
            // Both non-success outcomes check MainActivity's static order radio before returning
            // to MainActivity.
            MainActivity.orderRadio.setChecked(true);
            activity.startActivity(intent);
            activity.finish();
         }
         break;
      }
   }
}
