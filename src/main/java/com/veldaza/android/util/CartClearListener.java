/*
 * Empties the cart, but only while the cart popup is showing. It closes the popup and resets each
 * holder in cartItems to quantity 0 with a hidden minus button. It then clears cartItems,
 * cartItemMap and the popup rows, zeroes the totals and hides the cart bar.
 */
package com.veldaza.android.util;

import android.view.View;
import android.widget.LinearLayout;

import app.adapter.GoodsCartAdapter;

import com.veldaza.android.R;

import java.util.Iterator;

/** 清空购物车列表  */
class CartClearListener implements View.OnClickListener {

	final Shop_show shop; 
	private final LinearLayout cartLayout;
	public CartClearListener(  Shop_show shop, LinearLayout cartLayout){
		this.shop=shop; 
		this.cartLayout = cartLayout;
	}
	public void onClick(View v) {
		if (shop.cartPopup != null && shop.cartPopup.isShowing()) {
			shop.cartPopup.dismiss();
			shop.cartPopup = null;
			shop.scrollPosition=0;
			// Holders are reset before the list is cleared, because afterwards they can no longer
			// be reached through it.
			for (Iterator it=shop.cartItems.iterator();it.hasNext(); ){
				GoodsCartAdapter.GoodsViewHolder holder = (GoodsCartAdapter.GoodsViewHolder) it.next();
				holder. numView.setText("0");
				holder.quantity=0;
				holder.minusButton.setVisibility(View.INVISIBLE);
			}
			shop.cartItems.removeAll(shop.cartItems);
			shop. cartItems.clear();
			shop.cartCount=0;
			shop.scrollPosition=0;
			cartLayout.removeAllViews();
			shop.cartItemMap.clear();
			shop.cartButton.setText( "");
			shop.cartButton.setBackgroundResource(R.drawable.shop_car);
			shop.totalPriceView.setText("￥ 0");
			shop.checkoutButton.setBackgroundResource(R.drawable.shopcart_button_normal);
			// With an empty cart the shortfall is the whole minimum, so a minimum of 30 shows
			// 差30元起送.
			shop.checkoutButton.setText("差"+String.valueOf(Integer.parseInt(shop.minOrderPrice))+"元起送");   
			shop.checkoutButton.setEnabled(false); 
			shop.cartButton.setEnabled(false);
			shop.cartBar.setVisibility(View.GONE);
		}
	}
}
