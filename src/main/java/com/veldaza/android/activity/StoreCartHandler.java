/*
 * Drives FlowerStoreAct's cart bar and loading state from integer message codes, running on the
 * looper of the thread that built it. Code 1002 sums the store's cart items from cartManager into
 * pendingCount and lastValue, then sets the bar, the optional popup views and the pay buttons
 * against sendPrice. 3001 resets the bar to empty after a clear. 4001 binds storeJson. 9001 to
 * 9003 show errors and toggle loading. Listeners and worker threads post here so that every view
 * change happens on this one thread.
 */
package com.veldaza.android.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.veldaza.android.R;

import java.math.BigDecimal;

import app.shop.GoodsItem;
import app.util.StringUtils;

@SuppressLint("HandlerLeak")
class StoreCartHandler extends Handler {
	final FlowerStoreAct activity;

	StoreCartHandler(FlowerStoreAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1002:
			activity.cartItems = activity.cartManager.getGoodsByStore(Integer.valueOf(activity.storeId));
			// The count and total restart from 0 and "0" on every 1002, so the result depends only
			// on the current contents of cartManager, never on earlier messages.
			activity.pendingCount = 0;
			activity.lastValue = "0";
			if (activity.cartItems != null && activity.cartItems.size() > 0) {
				activity.cartButton.setEnabled(true);
				activity.cartButton.setBackgroundResource(R.drawable.shop_show_item2_cart);
				activity.cartCountBg.setVisibility(View.VISIBLE);
				// Each item adds category times minCount to lastValue, and minCount to
				// pendingCount. For example, ("6.5", 4) gives "26.0" and 4, and adding ("10", 1)
				// gives "36.0" and 5. category must parse as a decimal or BigDecimal throws
				// NumberFormatException.
				for (int k = 0; k < activity.cartItems.size(); k++) {
					final GoodsItem ca = (GoodsItem) activity.cartItems
							.get(k);
					activity.lastValue = new BigDecimal(activity.lastValue)
							.add(new BigDecimal(ca.category)
									.multiply(new BigDecimal(ca.minCount
											.intValue()))).toString();
					activity.pendingCount += ca.minCount.intValue();
				}
				activity.cartCountBg
						.setText(String.valueOf(activity.pendingCount));
				// The popup counter, price and pay button may be null, so each popup update is
				// guarded separately.
				if (activity.popupCartCountBg != null)
					activity.popupCartCountBg.setText(
							String.valueOf(activity.pendingCount));
				if (activity.popupPriceText != null) {
					activity.popupPriceText.setText("￥" + String.valueOf(activity.lastValue));
					activity.popupPriceText.setTextColor(activity.getResources().getColor(
							R.color.textred));
				}
				activity.priceText.setText("￥" + activity.lastValue);
				activity.priceText.setTextColor(activity.getResources().getColor(
						R.color.textred));
				// c is sendPrice minus the total, as a double. With sendPrice "40" and lastValue
				// "36.0", c is 4.0 and checkout stays disabled. With sendPrice "30", c is -6.0 and
				// the else branch enables it.
				final double c = new BigDecimal(
						activity.sendPrice)
						.subtract(new BigDecimal(activity.lastValue))
						.doubleValue();
				// Only a strictly positive c blocks checkout, so a total exactly equal to
				// sendPrice enables it.
				if (c > 0) {
					activity.payButton
							.setBackgroundResource(R.drawable.shopcart_button_normal);
					activity.payButton.setText("还差" + c + "元");
					activity.payButton.setFocusable(false);
					activity.payButton.setOnClickListener(null);
					if (activity.popupPayButton != null) {
						activity.popupPayButton
								.setBackgroundResource(R.drawable.shopcart_button_normal);
						activity.popupPayButton.setText("还差" + c
								+ "元");
						activity.popupPayButton.setFocusable(false);
						activity.popupPayButton.setOnClickListener(null);
					}
				} else {
					// The bar button gets StoreCartGoMainClickListener and the popup button gets
					// StoreCartGoMainAltClickListener. Either one leaves for MainActivity's cart
					// tab.
					activity.payButton.setText("");
					activity.payButton
							.setBackgroundResource(R.drawable.shopcart_button_ok);
					activity.payButton.setFocusable(true);
					activity.payButton
							.setOnClickListener(new StoreCartGoMainClickListener(StoreCartHandler.this));
					if (activity.popupPayButton != null) {
						activity.popupPayButton.setText("");
						activity.popupPayButton
								.setBackgroundResource(R.drawable.shopcart_button_ok);
						activity.popupPayButton.setFocusable(true);
						activity.popupPayButton
								.setOnClickListener(new StoreCartGoMainAltClickListener(StoreCartHandler.this));
					}

				}
			} else {
				// This branch covers a null or empty item list. The bar shows the empty-cart text
				// and the sendPrice start-delivery text, and the pay button is not clickable.
				activity.lastValue = "0";
				activity.cartButton.setEnabled(false);
				activity.cartButton.setText("");
				activity.cartCountBg
						.setText(String.valueOf(activity.pendingCount));
				activity.priceText.setText("购物车是空的");
				activity.priceText.setTextColor(activity.getResources().getColor(
						R.color.red_81));
				activity.payButton
						.setBackgroundResource(R.drawable.shopcart_button_normal);
				activity.payButton.setText(activity.sendPrice + "元起送");
				activity.payButton.setFocusable(false);
				activity.payButton.setOnClickListener(null);
				// The popup is dismissed and its static reference nulled only when it is actually
				// showing. A hidden popup keeps its reference.
				if (FlowerStoreAct.cartPopup != null) {
					if (FlowerStoreAct.cartPopup.isShowing()) {
						FlowerStoreAct.cartPopup.dismiss();
						FlowerStoreAct.cartPopup = null;
					}
				}

			}
			activity.onLowMemory();
			break;
		case 2001:
			activity.titleView.setText(activity.statusText);
			break;
		case 3001:
			// StoreClearCartClickListener posts this only after checking that cartPopup is
			// non-null. This line dereferences it without a check, so any other sender must ensure
			// the same.
			if (FlowerStoreAct.cartPopup.isShowing()) {
				FlowerStoreAct.cartPopup.dismiss();
				FlowerStoreAct.cartPopup = null;
			}
			// Unlike 1002, this case resets the fields directly instead of re-reading cartManager,
			// trusting that the sender already removed the store's goods.
			activity.pendingCount = 0;
			activity.lastValue = "0";
			activity.cartButton.setEnabled(false);
			activity.cartButton.setText("");
			activity.cartCountBg.setText("0");
			activity.priceText.setText("购物车是空的");
			activity.priceText.setTextColor(activity.getResources().getColor(
					R.color.red_81));
			activity.payButton
					.setBackgroundResource(R.drawable.shopcart_button_normal);
			activity.payButton.setText(activity.sendPrice + "元起送");
			activity.payButton.setFocusable(false);
			activity.payButton.setOnClickListener(null);
			break;
		case 4001:
			// The loading indicator is hidden before bindStoreInfo reads storeJson, which the
			// sender must have assigned before posting.
			activity.dismissLoading();
			activity.bindStoreInfo(activity.storeJson);
			break;
		case 9001:
			activity.dismissLoading();
			// The generic retry text is shown when StringUtils.isEmpty reports errorMessage as
			// empty. Otherwise errorMessage is shown.
			Toast.makeText(
					activity,
					StringUtils.isEmpty(activity.errorMessage) ? "操作失败啦，请重新刷新"
							: activity.errorMessage, Toast.LENGTH_SHORT)
					.show();
			break;
		case 9002:
			// 9002 and 9003 exist so that background code can toggle the loading indicator on this
			// handler's thread.
			activity.showLoading();
			break;
		case 9003:
			activity.dismissLoading();
			break;

		}
	}
}
