/*
 * Opens a tapped product, looked up by position in storeGoodsList, and passes its id as GoodsID; a
 * null item opens nothing.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import app.model.TimedSaleProduct;

class ChaoshiGoodsItemClickListener implements OnItemClickListener {

	final ChaoshiActivity activity;

	ChaoshiGoodsItemClickListener(ChaoshiActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TimedSaleProduct item = (TimedSaleProduct) this.activity.storeGoodsList.get(position);
		if (item != null) {
			Intent itemIntent = new Intent();
			itemIntent.putExtra("GoodsID", item.id);
			// For channel 5 the target is CleanListActivity, which gets the item's own channelId
			// and storeId; otherwise FlowerDetailActivity receives only GoodsID.
			if (this.activity.channelId == 5) {
				itemIntent.putExtra("ChannelID", item.channelId);
				itemIntent.putExtra("storeId", item.storeId);
				itemIntent.setClass(this.activity, CleanListActivity.class);
			} else {
				itemIntent.setClass(this.activity, FlowerDetailActivity.class);

			}

			this.activity.startActivity(itemIntent);
		}
	}
}
