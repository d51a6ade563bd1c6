/*
 * Opens the goods list for a tapped class, looked up by position in goodsClassList. The class
 * name, the class id and the activity's channelId are always passed as extras.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import app.model.ChannelClass;

class ChaoshiClassItemClickListener implements OnItemClickListener {

	final ChaoshiActivity activity;

	ChaoshiClassItemClickListener(ChaoshiActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ChannelClass item = (ChannelClass) this.activity.goodsClassList.get(position);
		if (item != null) {
			Intent itemIntent = new Intent();
			itemIntent.putExtra("classname", item.className);
			itemIntent.putExtra("classid", item.id);
			itemIntent.putExtra("ChannelID", this.activity.channelId);
			// Channel 5 goes to CleanListActivity and also needs the class's storeId; every other
			// channel uses ChaoshiListActivity.
			if (this.activity.channelId == 5) {
				itemIntent.putExtra("storeId", item.storeId);
				itemIntent.setClass(this.activity, CleanListActivity.class);
			} else {
				itemIntent.setClass(this.activity, ChaoshiListActivity.class);
			}
			this.activity.startActivity(itemIntent);
		}
	}
}
