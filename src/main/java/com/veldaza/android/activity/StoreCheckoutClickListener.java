/*
 * Opens the store's goods list, passing the city, channel, store id, send price and store name as
 * extras. A goodsType of 5 routes to CleanListActivity, and every other value routes to
 * FlowerlistActivity.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class StoreCheckoutClickListener implements View.OnClickListener {
	final FlowerStoreAct handler;

	StoreCheckoutClickListener(FlowerStoreAct activity) {
		this.handler = activity;
	}

	@Override
	public void onClick(View arg0) {
		final Intent intent = new Intent();
		// Every extra is read from FlowerStoreAct's fields at click time, so they must be
		// populated before the user can tap.
		intent.putExtra("AreaID", handler.cityId);
		intent.putExtra("ChannelID", handler.goodsType);
		intent.putExtra("storeId", handler.storeId);
		intent.putExtra("Send_Price", handler.sendPrice);
		intent.putExtra("StoreName", handler.storeName);
		if (handler.goodsType == 5) {
			intent.setClass(handler, CleanListActivity.class);
		} else {

			intent.setClass(handler, FlowerlistActivity.class);
		}
		handler.startActivity(intent);
	}

}
