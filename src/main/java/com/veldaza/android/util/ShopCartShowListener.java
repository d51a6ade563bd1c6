/*
 * Opens Shop_show's cart popup on click, using the shop's own context rather than the clicked
 * view's.
 */
package com.veldaza.android.util;

import android.view.View;

/** 点击购物车按钮显示购物车列表 */
class ShopCartShowListener implements View.OnClickListener {
	final Shop_show shop;

	ShopCartShowListener(Shop_show shop) {
		this.shop = shop;
	}

	public void onClick(View v) {
		shop.showCartPopup(shop.context);
	}
}
