/*
 * Loads the nearby store list and reports each outcome to the activity handler. Categories for
 * channelId are loaded into ShopDataLoader first, and 8193 is sent once, on the first run that
 * finds them. A page of stores then goes out as 4097 with the list, 4096 when none came back, or
 * 4099 if any step throws.
 */
package com.veldaza.android.activity;

import android.os.Message;

import com.veldaza.android.util.ShopDataLoader;

import java.util.List;

class RestaurantLoadTask implements Runnable {
	final RestaurantNearbyListActivity activity;

	RestaurantLoadTask(RestaurantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message msg = new Message();

		try {
			// Loads categories only when the map, this channel's entry or its list is absent or
			// empty.
			if (ShopDataLoader.categoryMap == null
					|| ShopDataLoader.categoryMap.get(this.activity.channelId) == null
					|| ((List) ShopDataLoader.categoryMap
							.get(this.activity.channelId)).size() == 0) {
				ShopDataLoader.loadStoreCategories(this.activity.channelId
						.intValue());
			}

			if (ShopDataLoader.categoryMap != null
					&& ShopDataLoader.categoryMap.get(this.activity.channelId) != null
					&& ((List) ShopDataLoader.categoryMap
							.get(this.activity.channelId)).size() > 0
					&& this.activity.firstLoad) {
				this.activity.handler.sendEmptyMessage(8193);
				this.activity.firstLoad = false;
			}

			List stores = this.activity.fetchStores(this.activity.pageIndex,
					this.activity.pageSize, this.activity.keyword);
			if (stores != null && stores.size() > 0) {
				// The list itself is changed by the handler, on the UI thread.
				this.activity.handler.obtainMessage(4097, stores).sendToTarget();
			} else {
				this.activity.handler.sendEmptyMessage(4096);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 4099;
			this.activity.handler.sendMessage(msg);
		}

	}
}
