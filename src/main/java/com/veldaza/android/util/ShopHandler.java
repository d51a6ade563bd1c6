/*
 * Runs shop callbacks on its Looper's thread. Message 0 ends a cart animation and message 1 shows
 * the loaded goods.
 */
package com.veldaza.android.util;

import android.os.Handler;
import android.os.Message;

class ShopHandler extends Handler{

	final Shop_show shop;

	ShopHandler( Shop_show shop) {
		this.shop = shop;
	}
	@Override
	public void handleMessage(Message msg) {  
		switch (msg.what) {  
		case 0:  
			try{
				this.shop.animLayer.removeAllViews();
			}catch(Exception e){}

			this.shop.animating = false;  
			break;  
		case 1:
			this.shop.showGoods();
			break;
		default:  
			break;  
		}  

	} 
}
