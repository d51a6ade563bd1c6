/*
 * Receives the results that the order-confirmation screen's worker tasks and listeners post, and
 * turns each message code into UI updates or navigation on the handler's thread. Every message
 * first clears the activity's pending state and dismisses the shared loading dialog. The price
 * codes read amounts that background loads stored in the activity's fields, 8192 submits the order
 * and branches on the chosen pay type, and 12288 parses the Alipay result posted by OrderPayTask.
 * Codes with no case get only that common cleanup.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.veldaza.android.util.LoadingDialogHelper;
import com.veldaza.android.util.NumberFormatter;

import app.util.StringUtils;
import app.model.OrderDetailAdapter;
import pay.PayResult;

class OrderPreHandler extends Handler {
        final OrderPreActivity activity;

        OrderPreHandler(OrderPreActivity act) {
            this.activity = act;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Done before the switch so that success and error codes alike end the waiting state.
            activity.clearPending();
            LoadingDialogHelper.dismiss();
            switch (msg.what) {
                case 1: {
                    activity.updateOrderView();
                    break;
                }
                case 4096: {
                    // Each amount is printed only when the detail load set it, so a field left
                    // null keeps its previous text instead of showing "￥null".
                    if (activity.detailGoodsPrice != null) {
                        activity.goodsPriceView.setText("￥" + NumberFormatter.formatDecimal(activity.detailGoodsPrice));
                    }
                    if (activity.detailDiscount != null) {
                        activity.discountView.setText("￥" + NumberFormatter.formatDecimal(activity.detailDiscount));
                    }
                    if (activity.detailShipping != null) {
                        activity.shippingFeeView.setText("￥" + NumberFormatter.formatDecimal(activity.detailShipping));
                    }
                    if (activity.detailDelivery != null) {
                        // The delivery fee is compared after formatting, so any value whose
                        // formatted text is exactly "0" shows the free-delivery label instead of
                        // the included-fee text.
                        String zeroFee = NumberFormatter.formatDecimal(activity.detailDelivery);
                        if (zeroFee.equals("0")) {
                            activity.deliveryFeeView.setText("免费配送");
                        } else {
                            activity.deliveryFeeView.setText("(含配送费 ￥" + NumberFormatter.formatDecimal(activity.detailDelivery) + ")");
                        }
                    }
                    activity.refreshOrderInfo();
                    // selectedDate and selectedShop are read without null checks, so both must be
                    // set before message 4096 is sent.
                    activity.deliveryInfoView.setText("【" + activity.selectedDate.name + "】" + activity.selectedShop.name);
                    // With no available times a toast asks the user to choose immediate delivery
                    // or contact customer service instead of opening the time picker.
                    if (activity.availableTimes != null && activity.availableTimes.size() > 0) {
                        activity.showTimeDialog();
                    } else {
                        Toast.makeText(activity, "暂无配送时间，请选择立即配送，或联系客服", Toast.LENGTH_SHORT).show();
                    }
                    // timeList is used directly and must be non-null; a new adapter is built on
                    // every 4096 so the list shows the latest times.
                    if (activity.timeList.size() > 0) {
                        activity.timeAdapter = new OrderDetailAdapter(activity, activity.timeList);
                        activity.timeListView.setAdapter(activity.timeAdapter);
                        activity.timeAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 8192: {
                    // The order is submitted before the branch on payType: 1 (the cash icon in
                    // OrderPrePaymentListener) finishes at once, 2 starts Alipay and 3 starts
                    // WeChat payment; any other value submits but navigates nowhere.
                    activity.orderHelper.submit(activity.orderRequest);
                    if (activity.payType == 1) {
                        Toast.makeText(activity, "您已完成订单", Toast.LENGTH_SHORT).show();
                        // Finishing after starting the result screen keeps Back from returning to
                        // this confirmation screen.
                        Intent intent = new Intent(activity, OrderResultActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (activity.payType == 2) {
                        activity.payWithAlipay();
                    } else if (activity.payType == 3) {
                        activity.payWithWeChat();
                    }
                    break;
                }
                case 36865: {
                    activity.statusView.setText("点击选择");
                    // A fresh detail reload starts on a new thread while the amounts already held
                    // are shown right away.
                    new Thread(new OrderPreRefreshTask(activity)).start();
                    if (activity.goodsPrice != null) {
                        activity.goodsPriceView.setText("￥" + NumberFormatter.formatDecimal(activity.goodsPrice));
                    }
                    if (activity.discount != null) {
                        // Unlike the other amounts, discount is concatenated as it is, without
                        // NumberFormatter.
                        activity.discountView.setText("￥" + activity.discount);
                    }
                    if (activity.shippingFee != null) {
                        activity.shippingFeeView.setText("￥" + NumberFormatter.formatDecimal(activity.shippingFee));
                    }
                    if (activity.deliveryFee != null) {
                        activity.deliveryFeeView.setText("(含配送费 ￥" + NumberFormatter.formatDecimal(activity.deliveryFee) + ")");
                    }
                    break;
                }
                // 36868 and 36869 set the same no-red-packet text on the status label.
                case 36868: {
                    activity.statusView.setText("暂无可用红包");
                    break;
                }
                case 36869: {
                    activity.statusView.setText("暂无可用红包");
                    break;
                }
                case 36866: {
                    // The toast text is cast from msg.obj, so any sender of 36866 must attach a
                    // String.
                    Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 12288: {
                    // msg.obj holds the raw string that OrderPayTask got back from PayTask.pay.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parse();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(activity, OrderResultActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        // Pending and failed payments both go to the main screen with the order
                        // tab pre-checked through the static orderRadio, set before the activity
                        // starts.
                        Intent intent = new Intent(activity, MainActivity.class);
                        MainActivity.orderRadio.setChecked(true);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    break;
                }
                case 36867: {
                    // An empty error message falls back to a generic request-error text.
                    String notice = StringUtils.isEmpty(activity.errorMessage) ? "请求出错" : activity
                            .errorMessage;
                    Toast.makeText(activity, notice, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 36870: {
                    // Same price refresh as 36865, but without resetting the status label or
                    // starting a reload.
                    if (activity.goodsPrice != null) {
                        activity.goodsPriceView.setText("￥" + NumberFormatter.formatDecimal(activity.goodsPrice));
                    }
                    if (activity.discount != null) {
                        activity.discountView.setText("￥" + activity.discount);
                    }
                    if (activity.shippingFee != null) {
                        activity.shippingFeeView.setText("￥" + NumberFormatter.formatDecimal(activity.shippingFee));
                    }
                    if (activity.deliveryFee != null) {
                        activity.deliveryFeeView.setText("(含配送费 ￥" + NumberFormatter.formatDecimal(activity.deliveryFee) + ")");
                    }
                    break;
                }
                case 2: {
                    activity.refreshOrderInfo();
                    break;
                }
                case 4099: {
                    // Swaps the loading view for the content and fills in store name, address and
                    // item count followed by its unit.
                    activity.loadingView.setVisibility(View.GONE);
                    activity.contentView.setVisibility(View.VISIBLE);
                    activity.storeNameView.setText(activity.storeName);
                    activity.addressView.setText(activity.address);
                    activity.itemCountView.setText(activity.itemCount + activity.unit);
                    break;
                }
                case 4098: {
                    // 4098 reverses 4099, showing the loading view and hiding the content again.
                    activity.loadingView.setVisibility(View.VISIBLE);
                    activity.contentView.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }
