/*
 * Main-thread message handler that applies background results and cart changes to
 * EgouDetailActivity's views. Worker runnables and listeners post message codes, and each case
 * reads fields they left on the activity (detailJson, errorMessage, lastMessage) or re-reads the
 * store's cart from cartDao. Message 4001 needs detailJson already set, which
 * EgouDetailLoadRunnable does before posting. Message 1002 recomputes the item count and total
 * price from the cart and decides against the store minimum whether the pay buttons can be used.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.veldaza.android.R;

import app.shop.GoodsItem;

import java.math.BigDecimal;
import app.util.StringUtils;

class EgouDetailHandler extends Handler {

    final EgouDetailActivity activity;

    EgouDetailHandler(EgouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes 9002 and 9003 show and hide the loading indicator; the result cases 4001, 9001,
		// 4368 and 4370 also dismiss it.
		switch (msg.what) {
		case 9002:
			activity.showLoading();
			break;
		case 9003:
			activity.dismissLoading();
			break;
		case 4001:
			activity.dismissLoading();
			activity.initBanner();
			activity.bindDetail(activity.detailJson);
			break;
		case 9001:
			activity.dismissLoading();
			// Falls back to a generic failure text when the worker left errorMessage empty.
			Toast.makeText(activity, StringUtils.isEmpty(activity.errorMessage) ? "操作失败啦，请重新刷新" : activity.errorMessage, Toast.LENGTH_SHORT).show();
			break;
		case 4368:
			activity.dismissLoading();
			Toast mToast = Toast.makeText(activity, "收藏成功!", Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
			mToast.show();
			// isCollected is updated here on the UI thread, so the next favorite click passes the
			// new state to toggleCollect.
			activity.isCollected = true;
			activity.favoriteButton.setBackgroundResource(R.drawable.fav_checked);
			break;
		case 4370:
			activity.dismissLoading();
			Toast mToast2 = Toast.makeText(activity, "取消成功!", Toast.LENGTH_SHORT);
			mToast2.setGravity(Gravity.CENTER, 0, 0);
			mToast2.show();
			activity.isCollected = false;
			activity.favoriteButton.setBackgroundResource(R.drawable.fav_unchecked);
			break;
		case 1002:
			// Integer.valueOf throws NumberFormatException unless storeId is a decimal integer
			// string.
			activity.cartGoodsList = activity.cartDao.getGoodsByStore(Integer.valueOf(activity.storeId));
			activity.cartQuantity = 0;
			// Count and total restart from zero on every 1002 message, so repeated messages never
			// add up twice.
			activity.  defaultSelection = "0";
			if (activity.cartGoodsList != null && activity.cartGoodsList.size() > 0) {
				activity.shopCarButton.setEnabled(true);
				activity.shopCarButton.setBackgroundResource(R.drawable.shop_show_item2_cart);
				activity.shopCarNumBg.setVisibility(View.VISIBLE);

				for (int i = 0; i < activity.cartGoodsList.size(); i++) {
					GoodsItem cartItem = (GoodsItem) activity.cartGoodsList.get(i);
					// Summing BigDecimal values through the string keeps decimal prices exact;
					// items with category 12.5 and minCount 2 plus category 3 and minCount 1 give
					// defaultSelection "28.0" and cartQuantity 3.
					BigDecimal old = new BigDecimal(activity.defaultSelection);
					activity.defaultSelection = old.add(
							new BigDecimal(cartItem.category).multiply(new BigDecimal(cartItem.minCount))).
							toString();
					activity.cartQuantity += cartItem.minCount;
				}
				activity.shopCarNumBg.setText(String.valueOf(activity.cartQuantity));

				//结算数字
				if (activity.popShopCarNumBg != null) {
					// The popup labels may be null, so they are updated only when present.
					activity.popShopCarNumBg.setText(String.valueOf(activity.cartQuantity));
				}
				if (activity.popShopPrice != null) {
					activity.popShopPrice.setText("￥" + String.valueOf(activity.defaultSelection));
					activity.popShopPrice.setTextColor(activity.getResources().getColor(
							R.color.textred));
				}

				activity.shopPrice.setText("￥" + activity.defaultSelection);
				activity.shopPrice.setTextColor(activity.getResources().getColor(R.color.textred));

				//判断是否起送
				BigDecimal fullBd = new BigDecimal(activity.storeDetailText);
				BigDecimal defaultBd = new BigDecimal(activity.defaultSelection);
				// storeDetailText must parse as a BigDecimal; with "30" against a total of "28.0",
				// d is 2.0, so the buttons show the 还差2.0元 shortfall and get no click listener.
				double d = fullBd.subtract(defaultBd).doubleValue();
				if (d > 0) {
					activity.shopPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
					activity.shopPayButton.setText("还差" + d + "元");
					activity.shopPayButton.setFocusable(false);
					activity.shopPayButton.setOnClickListener(null);
					if (activity.popShopPayButton != null) {//购物车弹出popupwindow处理
						activity.popShopPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
						activity.popShopPayButton.setText("还差" + d + "元");
						activity.popShopPayButton.setFocusable(false);
						activity.popShopPayButton.setOnClickListener(null);

					}
				} else {
					// Once the minimum is met, both pay buttons become focusable and open
					// MainActivity's cart tab: the bar through DetailCartOnClickListener, the
					// popup through DetailCartBottomClickListener.
					activity.shopPayButton.setText("");
					activity.shopPayButton.setBackgroundResource(R.drawable.shopcart_button_ok);
					activity.shopPayButton.setFocusable(true);
					activity.shopPayButton.setOnClickListener(new DetailCartOnClickListener(this));
					if (activity.popShopPayButton != null) {//购物车弹出popupwindow处理
						activity.popShopPayButton.setText("");
						activity.popShopPayButton.setBackgroundResource(R.drawable.shopcart_button_ok);
						activity.popShopPayButton.setFocusable(true);
						activity.popShopPayButton.setOnClickListener(new DetailCartBottomClickListener(this));
					}
				}
			} else {
				// A null or empty cart resets the total, disables the cart button, shows the
				// minimum-order text and closes a visible popup, dropping the static reference.
				activity.defaultSelection = "0";
				activity.shopCarButton.setEnabled(false);
				activity.shopCarButton.setText("");
				activity.shopCarNumBg.setText(String.valueOf(activity.cartQuantity));
				activity.shopPrice.setText("购物车是空的");
				activity.shopPrice.setTextColor(activity.getResources().getColor(R.color.red_81));
				activity.shopPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
				activity.shopPayButton.setText(activity.storeDetailText + "元起送");
				activity.shopPayButton.setFocusable(false);
				activity.shopPayButton.setOnClickListener(null);
				if (EgouDetailActivity.cartPopup != null && EgouDetailActivity.cartPopup.isShowing()) {
					EgouDetailActivity.cartPopup.dismiss();
					EgouDetailActivity.cartPopup = null;
				}
			}
			activity.onLowMemory();
			break;
		case 3001:
			// Runs after EgouDetailClearCartClickListener has removed the store's goods; the popup
			// is closed and its static reference dropped before the bar is reset to empty.
			if (EgouDetailActivity.cartPopup.isShowing()) {
				EgouDetailActivity.cartPopup.dismiss();
				EgouDetailActivity.cartPopup = null;
			}
			activity.cartNum = 0;
			activity.defaultSelection = "0";
			activity.shopCarButton.setEnabled(false);
			activity.shopCarButton.setText("");
			activity.shopCarNumBg.setText("0");
			activity.shopPrice.setText("购物车是空的");
			activity.shopPrice.setTextColor(activity.getResources().getColor(R.color.red_81));
			activity.shopPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
			activity.shopPayButton.setText(activity.storeDetailText + "元起送");
			activity.shopPayButton.setFocusable(false);
			activity.shopPayButton.setOnClickListener(null);
			break;
		case 2001:
			// Shows the activity's lastMessage text in the title view.
			activity.titleView.setText(activity.lastMessage);
			break;
		default:
			break;
		}
	}


}
