/*
 * Handles a click that adds one unit of a goods item. The clicked view's tag holds the item's view
 * holder, which is appended to the shop's cartItems. Its quantity, row count and row total are
 * then redrawn. The shop's scrollPosition is the unit count across the cart and is shown on the
 * cart button, and saveCart stores the cart after every click.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.adapter.GoodsCartAdapter;

import com.veldaza.android.R;

/** 添加购物车物品 */
class CartAddListener implements View.OnClickListener {

	final  Shop_show shop;
	private final TextView countView;
	private final TextView totalView;
	private final Context context;

	public CartAddListener(  Shop_show shop, TextView countview, TextView totalview, Context context) {
		this.shop = shop;
		countView = countview;
		totalView = totalview;
		this.context = context;
	}

	public void onClick(View v) {
		GoodsCartAdapter.GoodsViewHolder holder = (GoodsCartAdapter.GoodsViewHolder) v.getTag();
		shop.cartItems.add(holder);
		shop.scrollPosition++;
		holder.quantity++;
		countView.setText(""+holder.quantity);
		// The price text loses its first character before parsing, so "￥12" at quantity 3 shows
		// "￥36". A price text without a numeric tail makes parseInt throw.
		totalView.setText("￥" + (Integer.parseInt(holder. priceView.getText().toString().substring(1)) * holder.quantity));
		holder.numView.setText(""+holder.quantity);
		if (shop.cartCount > 0)
		{
			shop.cartCount += Integer.parseInt(holder.priceView.getText().toString().substring(1));
		}		
		shop.cartPriceView.setText("￥" + shop.cartCount);
		shop.updateCheckoutButton();
		shop.totalPriceView.setText("￥" + shop.cartCount);
		shop.cartButton.setText(shop.scrollPosition+"");
		shop.cartButton.setBackgroundResource(R.drawable.shop_car_num);
		shop.checkoutButton.setText(shop.payButton.getText().toString());

		shop.saveCart(context);
		
	}
}
