/*
 * Listener put on the checkout button once the minimum is met; it only shows a short toast.
 */
package com.veldaza.android.util;

import android.view.View;
import android.widget.Toast;

/** 点击后提示可以购物 */
class ToastClickListener implements View.OnClickListener {

	final Shop_show shop;
	ToastClickListener(  Shop_show shop){
		this.shop = shop;
	}
	public void onClick(View v) {
		Toast.makeText(shop.context, "可以购物了" , Toast.LENGTH_SHORT).show();
	}
}
