/*
 * Handles a click that takes one unit of an item out of the cart popup. The tag's holder, its row
 * count and its row total drop by one unit, and the shop's unit count and cartCount fall by the
 * unit price. An item's row is removed when its last unit goes. When no rows remain, the popup
 * closes and the cart resets. saveCart stores the result.
 */
package com.veldaza.android.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.GoodsCartAdapter;

import com.veldaza.android.R;

/** 清除购物车中的物品 */
class CartRemoveListener implements View.OnClickListener {

	final Shop_show shop;
	private final TextView countView;
	private final TextView totalView;
	private final LinearLayout cartLayout;
	private final View itemView;
	private final Context context;

	public CartRemoveListener(  Shop_show shop, TextView countview, TextView totalview, LinearLayout layout, View removeitem,Context context) {
		this.shop=shop;
		countView = countview;
		totalView = totalview;
		cartLayout = layout;
		itemView = removeitem;
		this.context = context;
	}

	public void onClick(View v) {
		GoodsCartAdapter.GoodsViewHolder holder = (GoodsCartAdapter.GoodsViewHolder) v.getTag();

		holder.quantity--;
		shop.scrollPosition--;
		countView.setText(""+holder.quantity);
		// The row total is unit price times the new quantity, so "￥12" at quantity 2 shows "￥24".
		totalView.setText("￥" + (Integer.parseInt(holder. priceView.getText().toString().substring(1)) * holder.quantity));
		holder.numView.setText(""+holder.quantity);

		if (shop.cartCount > 0)
		{
			shop.cartCount -= Integer.parseInt(holder.priceView.getText().toString().substring(1));
		}
		shop.cartPriceView.setText("￥" + shop.cartCount);
		// The value is read back from the text just set from cartCount. With a minimum of 30 and
		// cartCount 18, payButton shows 差12元起送 and is disabled.
		if (Integer.parseInt(shop.cartPriceView.getText().toString().substring(1)) < Integer.parseInt(shop.minOrderPrice))
		{
			shop.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
			shop.payButton.setText("差"+(String.valueOf(Integer.parseInt(shop.minOrderPrice) - Integer.parseInt(shop.cartPriceView.getText().toString().substring(1))))+"元起送");
			shop.payButton.setEnabled(false);
		}

		shop. cartItems.remove(holder);
		
		if (holder.quantity == 0)
		{
			holder.minusButton.setVisibility(View.INVISIBLE);
			cartLayout.removeView(itemView);			
		}
		// The child count is checked after the removeView above, so the popup closes exactly when
		// its last row has just gone.
		if (cartLayout.getChildCount() == 0 && shop.cartPopup != null && shop.cartPopup.isShowing())
		{
			shop.cartPopup.dismiss();
			shop.cartPopup = null;
			shop.scrollPosition=0;
			shop.cartItems.clear();
			shop.cartButton.setText("");
			shop.totalPriceView.setText("￥ 0");
			shop.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
			shop.checkoutButton.setText("差"+(String.valueOf(Integer.parseInt(shop.minOrderPrice) - shop.cartCount))+"元起送");
			shop.checkoutButton.setEnabled(false); 
			shop.cartButton.setEnabled(false);
			shop.cartBar.setVisibility(View.GONE);
		}
		shop.cartButton.setText(shop.scrollPosition+"");		
		shop. totalPriceView.setText("￥" + shop.cartCount);
		// Checkout copies payButton's text, so the shortfall message set above shows on both
		// buttons.
		shop. checkoutButton.setText(shop. payButton.getText().toString());
		// A unit count of zero overrides the earlier text with the empty-cart look. Otherwise a
		// positive total below the minimum keeps checkout disabled.
		if(shop.scrollPosition == 0){
			shop.cartButton.setText( "");
			shop.cartButton.setBackgroundResource(R.drawable.shop_car);
			shop. cartButton.setEnabled(false);
			shop. checkoutButton.setEnabled(false); 
		}else if(shop.cartCount >0 && shop.cartCount < Integer.parseInt(shop.minOrderPrice)){ 
			shop. checkoutButton.setEnabled(false); 
		}

		shop.saveCart(context);
	}
}
