/*
 * UI-thread handler for the goods list that drives the bottom cart bar and the cart popup's
 * matching views. Each message first hides the loading indicator and ends the grid's refresh, so
 * any code, even an unknown one, stops the spinner. 1002 recomputes the cart from the cart helper,
 * 3001 resets the bar after a clear, the 1638x codes handle goods pages and filter setup, and
 * 36865 shows a failure toast. cartPopup is a static field shared across instances.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.veldaza.android.R;

import java.math.BigDecimal;

import app.shop.GoodsItem;
import app.util.StringUtils;

class FlowerlistHandler extends Handler {
    final FlowerlistActivity activity;

    FlowerlistHandler(FlowerlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.dismissLoading();
        activity.gridView.onRefreshComplete();
        switch (msg.what) {
            case 1002:
                // Reloads the cart for this store. sortIndex is reused as the total item count and
                // defaultPrice as the running total string.
                activity.cartGoods = activity.cartHelper.getGoodsByStore(Integer.valueOf(activity.storeId));
                // Both totals are reset before summing, so repeated 1002 messages recompute from
                // scratch instead of adding to earlier totals.
                activity.sortIndex = 0;
                activity.OutPriceNum = "0";
                // With no goods, the bar returns to its idle state: cart disabled, badge at 0, an
                // empty-cart label, and a pay button that shows the minimum order and does
                // nothing.
                if (activity.cartGoods == null || activity.cartGoods.size() <= 0) {
                    activity.OutPriceNum = "0";
                    activity.shop_car.setEnabled(false);
                    activity.shop_car.setText("");
                    activity.shop_car_num_bg.setText(String.valueOf(activity.sortIndex));
                    activity.shop_price.setText("购物车是空的");
                    activity.shop_price.setTextColor(activity.getResources().getColor(R.color.red_81));
                    activity.shop_pay.setBackgroundResource(R.drawable.shopcart_button_normal);
                    activity.shop_pay.setText(new StringBuilder(String.valueOf(activity.sendPrice)).append("元起送").toString());
                    activity.shop_pay.setFocusable(false);
                    activity.shop_pay.setOnClickListener(null);
                    if (FlowerlistActivity.cartPopup != null && FlowerlistActivity.cartPopup.isShowing()) {
                        FlowerlistActivity.cartPopup.dismiss();
                        // Clearing the static reference makes later null checks, such as the
                        // clear-cart listener's, treat the popup as gone.
                        FlowerlistActivity.cartPopup = null;
                    }
                } else {
                    activity.shop_car.setEnabled(true);
                    activity.shop_car.setBackgroundResource(R.drawable.shop_show_item2_cart);
                    activity.shop_car_num_bg.setVisibility(View.VISIBLE);
                    // Sum up total price and item count of the cart
                    for (int i = 0; i < activity.cartGoods.size(); i++) {
                        GoodsItem goodsItem = activity.cartGoods.get(i);
                        // category is used as the unit price and minCount as the quantity.
                        // BigDecimal keeps the sum exact: an item at 12.5 with count 2 and one at
                        // 1.1 with count 1 give 0 + 25.0 + 1.1 = 26.1, and sortIndex becomes 3.
                        activity.OutPriceNum = new BigDecimal(activity.OutPriceNum).add(new BigDecimal(goodsItem.category).multiply(new BigDecimal(goodsItem.minCount.intValue()))).toString();
                        activity.sortIndex += goodsItem.minCount.intValue();
                    }
                    activity.shop_car_num_bg.setText(String.valueOf(activity.sortIndex));
                    // The popup's badge, price and pay views are null-checked because this runs
                    // whether or not they have been set.
                    if (activity.popupCarNumBg != null) {
                        activity.popupCarNumBg.setText(String.valueOf(activity.sortIndex));
                    }
                    if (activity.popupPriceView != null) {
                        activity.popupPriceView.setText("￥" + String.valueOf(activity.OutPriceNum));
                        activity.popupPriceView.setTextColor(activity.getResources().getColor(R.color.textred));
                    }
                    activity.shop_price.setText("￥" + activity.OutPriceNum);
                    activity.shop_price.setTextColor(activity.getResources().getColor(R.color.textred));
                    // needcost is the shortfall against the minimum order. With sendPrice 20, a
                    // total of 15 gives 5.0 and the button names that gap; a total of 26.1 gives
                    // -6.1, and at zero or below payment is enabled.
                    double needcost = new BigDecimal(activity.sendPrice).subtract(new BigDecimal(activity.OutPriceNum)).doubleValue();
                    if (needcost > 0.0d) {
                        activity.shop_pay.setBackgroundResource(R.drawable.shopcart_button_normal);
                        activity.shop_pay.setText("还差" + needcost + "元");
                        activity.shop_pay.setFocusable(false);
                        activity.shop_pay.setOnClickListener(null);
                        if (activity.popupPayButton != null) {
                            activity.popupPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                            activity.popupPayButton.setText("还差" + needcost + "元");
                            activity.popupPayButton.setFocusable(false);
                            activity.popupPayButton.setOnClickListener(null);
                        }
                    } else {
                        activity.shop_pay.setText("");
                        // Once the minimum is met, both pay buttons get listeners that open the
                        // main screen on its cart tab. Below it their listeners are removed so
                        // taps do nothing.
                        activity.shop_pay.setBackgroundResource(R.drawable.shopcart_button_ok);
                        activity.shop_pay.setFocusable(true);
                        activity.shop_pay.setOnClickListener(new CartHomeClick(this));
                        if (activity.popupPayButton != null) {
                            activity.popupPayButton.setText("");
                            activity.popupPayButton.setBackgroundResource(R.drawable.shopcart_button_ok);
                            activity.popupPayButton.setFocusable(true);
                            activity.popupPayButton.setOnClickListener(new CartHomeClickAlt(this));
                        }
                    }
                }
                activity.onLowMemory();
                return;
            case 2001:
                // 2001 copies remind into the total view, so the sender must set remind before
                // posting.
                activity.total.setText(activity.remind);
                return;
            case 3001:
                if (FlowerlistActivity.cartPopup.isShowing()) {
                    FlowerlistActivity.cartPopup.dismiss();
                    FlowerlistActivity.cartPopup = null;
                }
                // The clear-cart listener has already removed this store's goods, so the bar is
                // set to the empty state directly instead of being read again from the cart.
                activity.sortIndex = 0;
                activity.OutPriceNum = "0";
                activity.shop_car.setEnabled(false);
                activity.shop_car.setText("");
                activity.shop_car_num_bg.setText("0");
                activity.shop_price.setText("购物车是空的");
                activity.shop_price.setTextColor(activity.getResources().getColor(R.color.red_81));
                activity.shop_pay.setBackgroundResource(R.drawable.shopcart_button_normal);
                activity.shop_pay.setText(new StringBuilder(String.valueOf(activity.sendPrice)).append("元起送").toString());
                activity.shop_pay.setFocusable(false);
                activity.shop_pay.setOnClickListener(null);
                return;
            case 16384:
                // 16384 is an empty page: the adapter is only redrawn and a no-goods toast
                // appears. pageIndex does not change, so the next pull-up requests the same page
                // again.
                activity.goodsAdapter.notifyDataSetChanged();
                activity.toast.setText("没有合适商品!");
                activity.toast.show();
                return;
            case 16385:
                if (activity.pageIndex == 1) {
                    // On page 1 the adapter is bound again. On later pages the appended items are
                    // only redrawn, and pageIndex then advances to the next page.
                    activity.bindAdapter();
                } else {
                    activity.goodsAdapter.notifyDataSetChanged();
                }
                activity.gridView.onRefreshComplete();
                activity.pageIndex++;
                return;
            case 16389:
                // Filter and sort callbacks post 16389 to restart from page 1 with the newly
                // stored classId or OrderBy.
                activity.pageIndex = 1;
                activity.loadGoods();
                return;
            case 16388:
                // The load task posts 16388 once this store's categories are present, so the tabs
                // and filter are built from them.
                activity.initExpandTab();
                activity.initFilter();
                return;
            case 36865:
                // A non-empty errorMessage takes precedence over the fixed retry prompt.
                Toast.makeText(activity, StringUtils.isEmpty(activity.errorMessage) ? "操作失败啦，请重新刷新" : activity.errorMessage, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
