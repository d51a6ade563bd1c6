/*
 * Routes a tapped store from activity.shopList by its channelId. Channel 1 opens
 * NewShopcontentActivity with the store id. Channels 3, 4 and 5 open FlowerStoreAct with AreaID,
 * ChannelID, storeId, Send_Price and StoreName. Every other channel opens EGouActivity with only
 * ChannelID.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchResultClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StoreItem item = (StoreItem) this.activity.shopList
				.get(position);
		if (item != null) {
			Intent intent;
			if (item.channelId == 1) {
				intent = new Intent();
				intent.putExtra("merchantID", item.id);
				intent.setClass(this.activity, NewShopcontentActivity.class);
				this.activity.startActivity(intent);
			} else if (item.channelId != 3 && item.channelId != 4
					&& item.channelId != 5) {
				intent = new Intent(this.activity, EGouActivity.class);
				intent.putExtra("ChannelID", item.channelId);
				this.activity.startActivity(intent);
			} else {
				intent = new Intent();
				intent.putExtra("AreaID", item.areaId);
				intent.putExtra("ChannelID", item.channelId);
				intent.putExtra("storeId", item.id);
				intent.putExtra("Send_Price", item.sendPrice);
				intent.putExtra("StoreName", item.storeName);
				intent.setClass(this.activity, FlowerStoreAct.class);
				this.activity.startActivity(intent);
			}
		}

	}
}
