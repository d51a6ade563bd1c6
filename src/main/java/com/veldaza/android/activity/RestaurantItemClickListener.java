/*
 * Opens NewShopcontentActivity for the tapped row of the nearby store list, passing the store's id
 * as the "merchantID" extra.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RestaurantItemClickListener implements AdapterView.OnItemClickListener {
	final RestaurantNearbyListActivity activity;

	RestaurantItemClickListener(RestaurantNearbyListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the list's adapter. A null item skips navigation, and an item that
		// is not a StoreItem throws on the cast.
		ApiModels.StoreItem item = (ApiModels.StoreItem) parent
				.getItemAtPosition(position);
		if (item != null) {
			Intent intent = new Intent();
			intent.putExtra("merchantID", item.id);
			intent.setClass(this.activity, NewShopcontentActivity.class);
			this.activity.startActivity(intent);
		}

	}
}
