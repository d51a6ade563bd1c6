/*
 * Handles, on the UI thread, the screen updates that the fragment and its helpers request by
 * message code. 4001 installs adapters for fetched goods. 9001, 9002 and 9003 manage the loading
 * dialog and the error toast, and 2001 shows the store reminder. 1002 recomputes the cart from
 * LocalDbManager and restyles the cart bar and popup, and 3001 resets the bar to empty. Every case
 * writes directly into the fragment's fields, so its views must exist when a message arrives.
 */
package app.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.veldaza.android.R;

import java.math.BigDecimal;

import app.util.StringUtils;

class GoodsMessageHandler extends Handler {
	final GoodsListFragment fragment;

	GoodsMessageHandler(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4001:
			fragment.dismissLoading();
			// New adapters are built over goodsSections on every 4001, replacing the one made in
			// initAdapters.
			fragment.sectionAdapter = new GoodsSectionAdapter(fragment.getActivity(), fragment.goodsSections, fragment.storeId,
					fragment.businessStatus);
			fragment.categoryAdapter = new SectionAdapter(fragment.getActivity(), fragment.goodsSections);
			fragment.sectionListView.setAdapter(fragment.sectionAdapter);
			// goodsId -1 means no item to jump to; otherwise the list scrolls to the position that
			// findPositionById gives.
			if (fragment.goodsId != -1)
				fragment.sectionListView.setSelection(fragment.sectionAdapter.findPositionById(fragment.goodsId));
			fragment.goodsListView.setAdapter(fragment.categoryAdapter);
			// The scroll listener is attached only here, after a non-empty fetch, so its lookups
			// run only once rows exist.
			fragment.sectionListView.setOnScrollListener(fragment.scrollListener);
			fragment.sectionAdapter.setListener(new FlyIconCallback(this));
			break;
		case 9001:
			fragment.dismissLoading();
			// Uses a default failure text when errorMessage is empty.
			Toast.makeText(fragment.getActivity(),
					StringUtils.isEmpty(fragment.errorMessage) ? "操作失败啦，请重新刷新" : fragment.errorMessage, Toast.LENGTH_SHORT)
					.show();
			break;
		case 9003:
			fragment.dismissLoading();
			break;
		case 9002:
			fragment.showLoading();
			break;
		case 2001:
			fragment.reminderText.setText(fragment.storeReminder);
			break;
		case 1002:
			// Totals are rebuilt from the database each time rather than adjusted.
			fragment.cartItems = fragment.localDb.getGoodsByStore(fragment.storeId);
			fragment.cartCount = 0;
			fragment.totalAmount = "0";
			if (fragment.cartItems != null && fragment.cartItems.size() > 0) {
				fragment.cartButton.setEnabled(true);
				fragment.cartButton.setBackgroundResource(R.drawable.shop_show_item2_cart);
				fragment.cartNumBadge.setVisibility(View.VISIBLE);
				GoodsItem goodsItem;
				for (int i = 0; i < fragment.cartItems.size(); i++) {
					goodsItem = (GoodsItem) fragment.cartItems.get(i);
					// Each item adds category × minCount as a BigDecimal. For example, items
					// (12.5, 2) and (3, 1) give a total of 28.0 and a count of 3.
					fragment.totalAmount = (new BigDecimal(fragment.totalAmount))
							.add((new BigDecimal(goodsItem.category))
									.multiply(new BigDecimal(goodsItem.minCount.intValue()))).toString();
					fragment.cartCount += goodsItem.minCount.intValue();
				}
				fragment.cartNumBadge.setText(String.valueOf(fragment.cartCount));
				// Popup views stay null until showCartPopup first runs.
				if (fragment.popCartNumBadge != null)
					fragment.popCartNumBadge.setText(String.valueOf(fragment.cartCount));
				if (fragment.popPriceText != null) {
					fragment.popPriceText.setText("￥" + String.valueOf(fragment.totalAmount));
					fragment.popPriceText.setTextColor(fragment.getResources().getColor(R.color.textred));
				}
				fragment.priceText.setText("￥" + fragment.totalAmount);
				fragment.priceText.setTextColor(fragment.getResources().getColor(R.color.textred));
				// storeSendPrice must parse as a decimal. With a send price of 30 and a total of
				// 28.0 the gap is 2.0, so both pay buttons read 还差2.0元 and stay disabled; a gap of
				// zero or less enables them.
				BigDecimal sp = new BigDecimal(fragment.storeSendPrice);
				BigDecimal tp = new BigDecimal(fragment.totalAmount);
				double differentiate = sp.subtract(tp).doubleValue();
				if (differentiate > 0) {
					fragment.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
					fragment.payButton.setText("还差" + differentiate + "元");
					fragment.payButton.setFocusable(false);
					fragment.payButton.setEnabled(false);
					if (fragment.popPayButton != null) {
						fragment.popPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
						fragment.popPayButton.setText("还差" + differentiate + "元");
						fragment.popPayButton.setFocusable(false);
						fragment.popPayButton.setEnabled(false);
					}
				} else {
					fragment.payButton.setText("");
					fragment.payButton.setBackgroundResource(R.drawable.shopcart_button_ok);
					fragment.payButton.setFocusable(true);
					fragment.payButton.setEnabled(true);
					// Both pay buttons go to MainActivity with carRadio checked.
					fragment.payButton.setOnClickListener(new ReturnToMainListener(this));
					if (fragment.popPayButton != null) {
						fragment.popPayButton.setText("");
						fragment.popPayButton.setBackgroundResource(R.drawable.shopcart_button_ok);
						fragment.popPayButton.setFocusable(true);
						fragment.popPayButton.setEnabled(true);
						fragment.popPayButton.setOnClickListener(new ReturnToMainListener2(this));
					}
				}
			} else {
				fragment.totalAmount = "0";
				fragment.cartButton.setEnabled(false);
				fragment.cartButton.setText("");
				fragment.cartNumBadge.setText(String.valueOf(fragment.cartCount));
				fragment.priceText.setText("购物车是空的");
				fragment.priceText.setTextColor(fragment.getResources().getColor(R.color.red_81));
				fragment.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
				fragment.payButton.setText(fragment.storeSendPrice + "元起送");
				fragment.payButton.setFocusable(false);
				fragment.payButton.setEnabled(false);
				// An empty cart also closes the popup.
				if (GoodsListFragment.popupWindow != null && GoodsListFragment.popupWindow.isShowing()) {
					GoodsListFragment.popupWindow.dismiss();
					GoodsListFragment.popupWindow = null;
				}
			}
			// Empties animLayer, which removes any finished fly icon.
			fragment.onLowMemory();
			break;
		case 3001:
			// Resets the bar without reading the database, after closing the popup.
			if (GoodsListFragment.popupWindow.isShowing()) {
				GoodsListFragment.popupWindow.dismiss();
				GoodsListFragment.popupWindow = null;
			}
			fragment.totalAmount = "0";
			fragment.cartButton.setEnabled(false);
			fragment.cartButton.setText("");
			fragment.cartNumBadge.setText("0");
			fragment.priceText.setText("购物车是空的");
			fragment.priceText.setTextColor(fragment.getResources().getColor(R.color.red_81));
			fragment.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
			fragment.payButton.setText(fragment.storeSendPrice + "元起送");
			fragment.payButton.setFocusable(false);
			fragment.payButton.setEnabled(false);
			break;
		}
	}
}
