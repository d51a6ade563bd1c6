/*
 * Drives CleanListActivity's screen on the handler's thread. Loader tasks, listeners and
 * animations post codes, and each code updates the goods list, the filter tabs or the cart bar.
 * The 1002 case rebuilds the item count, the total kept as a string in defaultLat and the pay
 * button state from cartHelper's goods for storeId. It also installs the cart listeners once the
 * total reaches sendPrice. The 3001 case resets the same bar to its empty state.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.veldaza.android.R;

import app.util.StringUtils;
import app.shop.GoodsItem;

import java.math.BigDecimal;

class CleanListHandler extends Handler {

    final CleanListActivity activity;

    CleanListHandler(CleanListActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This is done for every code, and 16389 shows progress again right after.
        activity.dismissProgress();
        activity.listView.onRefreshComplete();
        switch (msg.what) {

            case 2001:
                activity.storeTitleView.setText(activity.storeNameText);
                break;
            case 16388:
                // CleanListLoadGoodsTask posts this once, after its first page, so the filter tabs
                // are built and then loadStoreData runs.
                activity.initFilterTabs();
                activity.loadStoreData();
                break;
            case 1002:
                // recompute the cart count and total price
                activity.cartItems = activity.cartHelper
                        .getGoodsByStore(Integer.valueOf(activity.storeId));
                // Both totals restart from zero each time, so repeated 1002 messages never count
                // an item twice.
                activity.pendingCount = 0;
                activity.defaultLat = "0";
                if (activity.cartItems != null && activity.cartItems.size() > 0) {
                    activity.shopCarButton.setEnabled(true);
                    activity.shopCarButton.setBackgroundResource(
                            R.drawable.shop_show_item2_cart);

                    activity.shopCarNumBg.setVisibility(View.VISIBLE);
                    for (int i = 0; i < activity.cartItems.size(); i++) {
                        GoodsItem info = (GoodsItem) activity.cartItems
                                .get(i);
                        // The sum of category times minCount is kept in BigDecimal and stored back
                        // as a string. For example, items ("2.5", 2) and ("3", 1) give 5.0 and
                        // then 8.0, with pendingCount 3. A non-numeric category throws
                        // NumberFormatException out of handleMessage.
                        activity.defaultLat = (new BigDecimal(activity.defaultLat))
                                .add(
                                        (new BigDecimal(info.category))
                                                .multiply(new BigDecimal(info
                                                        .minCount.intValue()))).toString();

                        activity.pendingCount = activity.pendingCount
                                + info.minCount.intValue();
                    }

                    activity.shopCarNumBg.setText(
                            String.valueOf(activity.pendingCount));
                    // The popup views stay null until a popup is built, so they are updated only
                    // when present.
                    if (activity.popShopCarNumBg != null) {
                        activity.popShopCarNumBg.setText(
                                String.valueOf(activity.pendingCount));
                    }

                    if (activity.popShopPriceView != null) {
                        activity.popShopPriceView.setText((new StringBuilder())
                                .append("￥").append(String.valueOf(activity.defaultLat))
                                .toString());
                        activity.popShopPriceView.setTextColor(activity.getResources().getColor(R.color.textred));
                    }

                    activity.shopPriceView.setText((new StringBuilder())
                            .append("￥").append(activity.defaultLat).toString());
                    activity.shopPriceView.setTextColor(activity.getResources().getColor(R.color.textred));
                    // price_dis is sendPrice minus the total. With sendPrice "20" and a total of
                    // 8.0 it is 12.0, and the button reads 还差12.0元. At 0 or below, the pay button
                    // becomes active.
                    BigDecimal price_min = new BigDecimal(activity.sendPrice);
                    BigDecimal price_total = new BigDecimal(activity.defaultLat);
                    BigDecimal result = price_min.subtract(price_total);
                    double price_dis = result.doubleValue();
                    if (price_dis > 0.0D) {
                        activity.shopPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                        activity.shopPayButton.setText((new StringBuilder())
                                .append("还差").append(price_dis).append("元").toString());
                        activity.shopPayButton.setFocusable(false);
                        // With the listener cleared, the pay button does nothing until a later
                        // 1002 finds the minimum reached.
                        activity.shopPayButton.setOnClickListener(null);

                        if (activity.popShopPayButton != null) {
                            activity.popShopPayButton.setBackgroundResource(
                                    R.drawable.shopcart_button_normal);
                            activity.popShopPayButton.setText(
                                    (new StringBuilder()).append("还差")
                                            .append(price_dis)
                                            .append("元").toString());
                            activity.popShopPayButton.setFocusable(false);
                            activity.popShopPayButton.setOnClickListener(null);
                        }
                    } else {
                        activity.shopPayButton.setText("");
                        activity.shopPayButton.setBackgroundResource(
                                R.drawable.shopcart_button_ok);
                        activity.shopPayButton.setFocusable(true);
                        // The listener receives this handler so it can reach the activity through
                        // handler.activity.
                        activity.shopPayButton.setOnClickListener(new CleanListCartButtonListener(
                                this));
                        if (activity.popShopPayButton != null) {
                            activity.popShopPayButton.setText("");
                            activity.popShopPayButton.setBackgroundResource(
                                    R.drawable.shopcart_button_ok);
                            activity.popShopPayButton.setFocusable(true);
                            activity.popShopPayButton
                                    .setOnClickListener(new CleanListCartActionListener(
                                            this));
                        }
                    }
                } else {
                    // For an empty cart, the button shows sendPrice followed by 元起送, and a showing
                    // popup is closed and dropped.
                    activity.defaultLat = "0";
                    activity.shopCarButton.setEnabled(false);
                    activity.shopCarButton.setText("");
                    activity.shopCarNumBg.setText(
                            String.valueOf(activity.pendingCount));
                    activity.shopPriceView.setText("购物车是空的");
                    activity.shopPriceView.setTextColor(activity.getResources().getColor(R.color.red_81));
                    activity.shopPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                    activity.shopPayButton.setText(new StringBuilder()
                            .append(activity.sendPrice).append("元起送")
                            .toString());
                    activity.shopPayButton.setFocusable(false);
                    activity.shopPayButton.setOnClickListener(null);
                    if (activity.cartPopup != null) {
                        // A popup that exists but is not showing is kept.
                        if (activity.cartPopup.isShowing()) {
                            activity.cartPopup.dismiss();
                            activity.cartPopup = null;
                        }
                    }
                }
                activity.onLowMemory();
                break;
            case 3001:
                // CleanListClearCartListener posts this only after checking cartPopup, since
                // isShowing is called here without a null check.
                if (activity.cartPopup.isShowing()) {
                    activity.cartPopup.dismiss();
                    activity.cartPopup = null;
                }
                // The bar is reset without rereading cartHelper, because the sender has already
                // removed the store's goods.
                activity.pendingCount = 0;
                activity.defaultLat = "0";
                activity.shopCarButton.setEnabled(false);
                activity.shopCarButton.setText("");
                activity.shopCarNumBg.setText("0");
                activity.shopPriceView.setText("购物车是空的");
                activity.shopPriceView.setTextColor(activity.getResources().getColor(R.color.red_81));
                activity.shopPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                activity.shopPayButton.setText((new StringBuilder())
                        .append(activity.sendPrice).append("元起送").toString());
                activity.shopPayButton.setFocusable(false);
                activity.shopPayButton.setOnClickListener(null);

                break;
            case 16389:
                // Sort callbacks post this: paging restarts at 1 and the first page is fetched
                // again.
                activity.showProgress();
                activity.pageIndex = 1;
                activity.loadMoreGoods();
                break;
            case 16385:
                // Page 1 sets up a new adapter, and later pages only notify it. pageIndex then
                // moves on, so after page 1 a pull-up fetches page 2.
                if (activity.pageIndex == 1) {
                    activity.setupAdapter();
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.listView.onRefreshComplete();
                activity.pageIndex++;
                break;
            case 16384:
                // When no goods come back, the adapter is refreshed as it is and a toast reports
                // it.
                activity.adapter.notifyDataSetChanged();
                activity.toast.setText("没有合适商品!");
                activity.toast.show();
                break;
            case 36865:
                // errorMessage replaces the default failure text when not empty.
                Toast.makeText(activity,
                        StringUtils.isEmpty(activity.errorMessage) ? "操作失败啦，请重新刷新"
                                : activity.errorMessage, Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
