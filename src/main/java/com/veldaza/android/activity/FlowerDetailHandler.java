/*
 * Turns integer message codes, posted by the detail screen's listeners and worker runnables, into
 * UI updates on FlowerDetailActivity's shared fields. It runs on the looper of the thread that
 * built it. Code 1002 recomputes the store's cart total and item count from cartManager, then
 * restyles the bottom bar and, where they exist, the popup copies of its views. 3001 resets the
 * bar to empty. 4001 binds fetched goods data. 4368 and 4370 flip the favourite state. 9001 to
 * 9003 drive the loading indicator and the error toast. Worker threads post here rather than
 * touching views themselves.
 */
package com.veldaza.android.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.veldaza.android.R;

import java.math.BigDecimal;

import app.shop.GoodsItem;
import app.util.StringUtils;

@SuppressLint("HandlerLeak")
class FlowerDetailHandler extends Handler {

	final FlowerDetailActivity activity;

	FlowerDetailHandler(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Cart state is rebuilt from scratch each time: the count and total are reset to 0 and "0"
		// and then summed again over getGoodsByStore's list. Repeated 1002 messages therefore
		// never double-count.
		case 1002:
			activity.cartList = activity.cartManager
					.getGoodsByStore(Integer.valueOf(activity.storeId));
			activity.cartItemCount = 0;
			activity.countText = "0";
			if (activity.cartList != null && activity.cartList.size() > 0) {

				activity.shopCarButton.setEnabled(true);
				activity.shopCarButton
						.setBackgroundResource(R.drawable.shop_show_item2_cart);
				activity.shopCarNumBg.setVisibility(View.VISIBLE);
				// Each item adds category times minCount to the decimal-string total, and minCount
				// to the count. For example, items ("12.5", 2) and ("8", 1) take countText to
				// "25.0" and then "33.0", and cartItemCount to 3. BigDecimal keeps the sum exact,
				// but category must parse as a decimal, or the constructor throws
				// NumberFormatException.
				for (int k = 0; k < activity.cartList.size(); k++) {
					final GoodsItem ca = (GoodsItem) activity.cartList.get(k);
					// 算钱
					activity.countText = new BigDecimal(activity.countText)
							.add(new BigDecimal(ca.category)
									.multiply(new BigDecimal(ca.minCount
											.intValue()))).toString();
					// 算个数
					activity.cartItemCount += ca.minCount.intValue();

				}

				activity.shopCarNumBg.setText(String
						.valueOf(activity.cartItemCount));

				// The popup copies of the counter, price and pay button may be null, so each is
				// updated only when present.
				if (activity.popShopCarNumBg != null)
					activity.popShopCarNumBg.setText(String
							.valueOf(activity.cartItemCount));
				if (activity.popShopPriceText != null) {
					activity.popShopPriceText.setText("￥"
							+ String.valueOf(activity.countText));
					activity.popShopPriceText.setTextColor(activity
							.getResources().getColor(R.color.textred));
				}
				activity.shopPriceText.setText("￥" + activity.countText);
				activity.shopPriceText.setTextColor(activity.getResources()
						.getColor(R.color.textred));
				// c is storeCode minus the total, turned into a double for display. With storeCode
				// "50" and a total of "33.0", c is 17.0, and the button text ends up showing 17.0.
				// storeCode must parse as a decimal as well.
				final double c = new BigDecimal(activity.storeCode)
						.subtract(new BigDecimal(activity.countText))
						.doubleValue();

				// Only a positive shortfall blocks checkout. A c of exactly 0 falls to the else
				// branch, so reaching the threshold is enough.
				if (c > 0) {
					activity.shopPayButton
							.setBackgroundResource(R.drawable.shopcart_button_normal);
					activity.shopPayButton.setText("还差" + c + "元");
					activity.shopPayButton.setFocusable(false);
					// Removing the listener, not just the focus, is what makes a tap do nothing
					// while below the threshold.
					activity.shopPayButton.setOnClickListener(null);
					if (activity.popShopPayButton != null) {
						activity.popShopPayButton
								.setBackgroundResource(R.drawable.shopcart_button_normal);
						activity.popShopPayButton.setText("还差" + c + "元");
						activity.popShopPayButton.setFocusable(false);
						activity.popShopPayButton.setOnClickListener(null);
					}
				} else {
					// At or above the threshold, the bar button gets CartGoMainClickListener and
					// the popup button gets CartGoMainAltClickListener. Both send the user to
					// MainActivity's cart tab.
					activity.shopPayButton.setText("");
					activity.shopPayButton
							.setBackgroundResource(R.drawable.shopcart_button_ok);
					activity.shopPayButton.setFocusable(true);
					activity.shopPayButton
							.setOnClickListener(new CartGoMainClickListener(
									FlowerDetailHandler.this));

					if (activity.popShopPayButton != null) {
						activity.popShopPayButton.setText("");
						activity.popShopPayButton
								.setBackgroundResource(R.drawable.shopcart_button_ok);
						activity.popShopPayButton.setFocusable(true);
						activity.popShopPayButton
								.setOnClickListener(new CartGoMainAltClickListener(
										FlowerDetailHandler.this));
					}

				}
			} else {
				// This branch covers a null or empty list. The bar shows the empty-cart text and
				// the storeCode start-delivery text.
				activity.countText = "0";
				activity.shopCarButton.setEnabled(false);
				activity.shopCarButton.setText("");
				activity.shopCarNumBg.setText(String
						.valueOf(activity.cartItemCount));
				activity.shopPriceText.setText("购物车是空的");
				activity.shopPriceText.setTextColor(activity.getResources()
						.getColor(R.color.red_81));
				activity.shopPayButton
						.setBackgroundResource(R.drawable.shopcart_button_normal);
				activity.shopPayButton.setText(activity.storeCode + "元起送");
				activity.shopPayButton.setFocusable(false);
				activity.shopPayButton.setOnClickListener(null);
				// An open popup is dismissed and the static reference is cleared so later code
				// sees null. A popup that exists but isn't showing keeps its reference.
				if (FlowerDetailActivity.popupWindow != null
						&& FlowerDetailActivity.popupWindow.isShowing()) {
					FlowerDetailActivity.popupWindow.dismiss();
					FlowerDetailActivity.popupWindow = null;
				}

			}
			activity.onLowMemory();
			break;
		case 2001:
			activity.titleText.setText(activity.extraText);
			break;
		// CartClearClickListener sends this only after checking that popupWindow is non-null. This
		// case dereferences it directly, so any other sender must make the same guarantee. The bar
		// is reset without reading cartManager, which relies on the sender having already removed
		// the store's goods.
		case 3001:
			if (FlowerDetailActivity.popupWindow.isShowing()) {
				FlowerDetailActivity.popupWindow.dismiss();
				FlowerDetailActivity.popupWindow = null;
			}
			activity.countText = "0";
			activity.shopCarButton.setEnabled(false);
			activity.shopCarButton.setText("");
			activity.cartNum = 0;
			activity.shopCarNumBg.setText("0");
			activity.shopPriceText.setText("购物车是空的");
			activity.shopPriceText.setTextColor(activity.getResources().getColor(R.color.red_81));
			activity.shopPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
			activity.shopPayButton.setText(activity.storeCode + "元起送");
			activity.shopPayButton.setFocusable(false);
			activity.shopPayButton.setOnClickListener(null);
			break;
		// LoadDetailRunnable posts this only after assigning goodsJson, so bindData reads the
		// fetched value. setupBanner runs before the data is bound.
		case 4001:
			activity.dismissLoading();
			activity.setupBanner();
			activity.bindData(activity.goodsJson);
			break;
		case 4368:
			activity.dismissLoading();
			Toast toast1 = Toast.makeText(activity, "收藏成功!",
					Toast.LENGTH_SHORT);
			toast1.setGravity(Gravity.CENTER, 0, 0);
			toast1.show();
			// isCollected changes only here and in 4370, after the server result, so the next
			// favourite tap passes the updated flag to collectGoods.
			activity.isCollected = true;
			activity.favButton.setBackgroundResource(R.drawable.fav_checked);
			break;
		case 4370:
			activity.dismissLoading();
			Toast toast2 = Toast.makeText(activity, "取消成功!",
					Toast.LENGTH_SHORT);
			toast2.setGravity(Gravity.CENTER, 0, 0);
			toast2.show();
			// The mirror of 4368: the flag is cleared and the button drawable switches to the
			// unchecked image.
			activity.isCollected = false;
			activity.favButton.setBackgroundResource(R.drawable.fav_unchecked);
			break;
		case 9001:
			activity.dismissLoading();
			// The generic retry text is used when StringUtils.isEmpty reports errorMessage as
			// empty. Otherwise the stored message is shown.
			Toast.makeText(
					activity,
					StringUtils.isEmpty(activity.errorMessage) ? "操作失败啦，请重新刷新"
							: activity.errorMessage, Toast.LENGTH_SHORT).show();
			break;
		case 9002:
			// 9002 and 9003 let worker threads show and hide the loading indicator on the
			// handler's thread.
			activity.showLoading();
			break;
		case 9003:
			activity.dismissLoading();
			break;

		}
	}
}
