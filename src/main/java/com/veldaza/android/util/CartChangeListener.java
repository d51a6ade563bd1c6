/*
 * Receives the goods adapter's animation callback, which also signals removal. A call with both
 * drawable and location null takes one unit of the holder out of the cart. Any other call flies
 * the image to the cart and adds one. Both paths update the unit count and cartCount, then set the
 * checkout button to enabled or to a shortfall message against minOrderPrice. Finally message 0
 * goes to cartHandler so ShopHandler clears the animation layer.
 */
package com.veldaza.android.util;

import android.graphics.drawable.Drawable;

import app.adapter.GoodsCartAdapter;

import com.veldaza.android.R;

/** 为商品购物车设置的事件接口 */
class CartChangeListener implements GoodsCartAdapter.AddAnimationListener {

	final Shop_show shop;
	public CartChangeListener(  Shop_show shop){
		this.shop = shop;
	}

	public void startFlyAnimation( Drawable drawable, int[] location, GoodsCartAdapter.GoodsViewHolder holder) {

		// Only the both-null case removes; a call with just one null argument still reaches
		// flyToCart.
		if (drawable == null && location == null)
		{
			if (shop.cartItems.size() != 0)
			{
				shop.cartItems.remove(holder);
				shop.saveCart(shop.context);
			}	


			shop.scrollPosition--;

			if(shop.scrollPosition == 0){ 
				shop.cartButton.setEnabled(false);  
				shop.cartButton.setFocusable(false); 
				shop.cartButton.setText( "");
				shop.cartButton.setBackgroundResource(R.drawable.shop_car);
			}else{
				shop.cartButton.setText(shop.scrollPosition+"");
				shop.cartButton.setBackgroundResource(R.drawable.shop_car_num);
			}      

			if (shop.cartCount > 0)
			{
				shop.cartCount -= Integer.parseInt(holder.priceView.getText().toString().substring(1));
			}

			shop.totalPriceView.setText("￥" +  shop.cartCount+"");
		}
		else
		{
			shop.flyToCart(drawable, location);
			shop.cartItems.add(holder);
			shop.cartCount += Integer.parseInt(holder.priceView.getText().toString().substring(1));
			shop.totalPriceView.setText("￥" +  shop.cartCount+"");
			shop.cartButton.setEnabled(true); 
			shop.cartButton.setFocusable(true); 
		}    

		// minOrderPrice is a numeric string. With a minimum of 30 and cartCount 18, the button
		// reads 差12元起送 and stays disabled.
		if (shop.cartCount >= Integer.parseInt(shop.minOrderPrice))
		{
			shop.checkoutButton.setEnabled(true);     
			shop.checkoutButton.setText( "");   
			shop.checkoutButton.setBackgroundResource(R.drawable.shopcart_button_ok);
			shop.checkoutButton.setOnClickListener(new ToastClickListener(shop));
		}
		else
		{
			shop.checkoutButton.setBackgroundResource(R.drawable.shopcart_button_normal);
			shop.checkoutButton.setText("差"+(String.valueOf(Integer.parseInt(shop.minOrderPrice) - shop.cartCount))+"元起送");
			shop.checkoutButton.setEnabled(false); 
		}
		shop.cartHandler.sendEmptyMessage(0); //购物车动画

	}
}
