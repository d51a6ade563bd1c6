/*
 * Background half of order submission. It passes the form values that OnlineOrderSubmitListener
 * stored on the activity to submitOrder, then signals OnlineOrderHandler with 4097 or 4098.
 */
package com.veldaza.android.activity;

class OnlineOrderSubmitTask implements Runnable {
    final OnlineOrderSubmitListener submitListener;

    OnlineOrderSubmitTask(OnlineOrderSubmitListener onlineordersubmitlistener) {
        super();
        submitListener = onlineordersubmitlistener;
    }

    @Override
    public void run() {
        try {
            OrderOnLineActivity activity = submitListener.activity;
            activity.submitOrder(
                    activity.memberId, submitListener.activity.merchantId,
                    submitListener.activity.pendingValue, submitListener.activity.dateText,
                    submitListener.activity.hourValue, submitListener.activity.minuteValue,
                    submitListener.activity.pendingMemo, submitListener.activity.extraInfo,
                    submitListener.activity.typeId);
            // The outcome is read from the activity's fields after submitOrder returns. A non-null
            // orderInfo counts as success and wins over errorMessage.
            if (submitListener.activity.orderInfo != null) {
                submitListener.activity.handler.sendEmptyMessage(4097);
                return;
            }
            // If both orderInfo and errorMessage are null, nothing is sent to the handler.
            if (submitListener.activity.errorMessage != null) {
                submitListener.activity.handler.sendEmptyMessage(4098);
            }
        } catch (Exception e) {
            // Exceptions are reported as a failure, with a text for the handler's toast.
            submitListener.activity.errorMessage = "连接失败，请重试";
            submitListener.activity.handler.sendEmptyMessage(4098);
            return;
        }
    }
}
