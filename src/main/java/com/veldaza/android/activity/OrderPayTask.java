/*
 * Hands a prepared order string to the Alipay SDK's PayTask on a worker thread and posts the raw
 * result string to the activity's handler as message 12288, where OrderPreHandler parses it.
 */
package com.veldaza.android.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class OrderPayTask implements Runnable {
        final OrderPreActivity activity;
        private final String orderInfo;

        OrderPayTask(OrderPreActivity act, String info) {
            this.activity = act;
            this.orderInfo = info;
        }

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(activity);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(orderInfo);
            // The result goes back through the handler because this code runs off the UI thread
            // and cannot touch views itself.
            Message msg = new Message();
            msg.what = 12288;
            msg.obj = result;
            activity.handler.sendMessage(msg);
        }
    }
