/*
 * Turns OrderDetailActivity's background results into screen updates, one case per message code.
 * Load, cancel and query outcomes dismiss the loading indicator, then show the order or a toast.
 * Code 8192 picks a payment channel from orderData.status. Code 12288 carries the Alipay result
 * and leads to OrderResultActivity on success, or back to MainActivity otherwise.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import pay.PayResult;
import app.util.StringUtils;

class OrderDetailHandler extends Handler {
    final OrderDetailActivity activity;

    OrderDetailHandler(OrderDetailActivity orderdetailactivity) {
        super();
        activity = orderdetailactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 4097:
                activity.dismissLoading();
                activity.showOrderDetail(activity.orderResult);
                break;
            case 4098:
                activity.dismissLoading();
                // An errorMessage that StringUtils.isEmpty rejects falls back to a fixed text.
                String msg = StringUtils.isEmpty(activity.errorMessage) ? "请求失败！请刷新" : activity.errorMessage;
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                break;
            case 8192:
                activity.dismissLoading();
                // Status 2 goes to payWithAlipay and status 3 to payWithWechat; any other status
                // only shows a toast, and no payment starts.
                if (activity.orderData.status == 2) {
                    activity.payWithAlipay();
                    break;
                }
                if (activity.orderData.status == 3) {
                    activity.payWithWechat();
                    break;
                }

                Toast.makeText(activity, "返回支付类型错误，请联系客服", Toast.LENGTH_SHORT).show();
                break;
            case 16384:
                activity.dismissLoading();
                activity.finish();
                break;
            case 4100:
                activity.finish();
                Toast.makeText(activity, activity.statusMessage, Toast.LENGTH_SHORT).show();
                break;
            case 4099:
                activity.dismissLoading();
                // A null or empty statusMessage is replaced on the activity itself, so the
                // fallback text stays there for later messages.
                if (activity.statusMessage == null || activity.statusMessage.equals("")) {
                    activity.statusMessage = "查询失败";
                }
                Toast.makeText(activity, activity.statusMessage, Toast.LENGTH_SHORT).show();
                break;
            case 12288:
                // obj holds the raw result string that AlipayTask got from PayTask.pay.
                PayResult payResult = new PayResult((String) message.obj);
                payResult.parse();

                String resultStatus = payResult.getResultStatus();

                // TextUtils.equals accepts a null status. Only "9000" opens OrderResultActivity.
                // "8000" and every other status get their own toast and then share the return to
                // MainActivity below.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, OrderResultActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                }
                if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                }
                Intent fallbackIntent = new Intent(activity, MainActivity.class);
                // orderRadio is a static field on MainActivity and is checked before the new
                // MainActivity starts, so it must already be non-null here.
                MainActivity.orderRadio.setChecked(true);
                activity.startActivity(fallbackIntent);
                activity.finish();
                break;
            case 16385:
                activity.dismissLoading();
                if (activity.statusMessage == null || activity.statusMessage.equals("")) {
                    activity.statusMessage = "订单取消失败";
                }
                Toast.makeText(activity, activity.statusMessage, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
