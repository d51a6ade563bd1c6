/*
 * Loads the shop's goods grouped by category through ShopDataLoader, adding each category key to
 * categories and its goods to goodsItems. On success it sends message 1 so ShopHandler calls
 * showGoods. On an exception the stack trace is printed and no message is sent.
 */
package com.veldaza.android.util;

import java.util.List;
import java.util.Set;

class DataLoadTask implements Runnable{

	final Shop_show shop;
	DataLoadTask(  Shop_show shop){
		this.shop=shop;
	}

	@Override
	public void run(){
		try {
			shop.categoryGoods = ShopDataLoader.loadStoreGoods(shop.shopId);
			for (String key: (Set<String>) shop.categoryGoods.keySet()) {
				shop.categories.add(key);
				shop.goodsItems.addAll((List) shop.categoryGoods.get(key));
			}
			// Message 1 shows the loaded categories and goods on the UI thread.
			shop.cartHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
