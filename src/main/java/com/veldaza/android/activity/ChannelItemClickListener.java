/*
 * Routes a tap on the channel grid to the screen for that channel's id, passing the id as an extra
 * and, for some screens, the name. A channel that is not online only shows a toast. An id with no
 * case does nothing.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

class ChannelItemClickListener implements OnItemClickListener {

	final ChannelActivity activity;

	ChannelItemClickListener(ChannelActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores taps before any channel is loaded. position indexes channels directly, so the
		// grid's adapter must hold the same list in the same order.
		if (this.activity.channels == null || this.activity.channels.size() <= 0) {
			return;
		}

		Integer channelId = 0;
		String channelName = "";

		channelId = this.activity.channels.get(position).id;
		channelName = this.activity.channels.get(position).channelName;

		// A channel that is not online stops here, so its id is never routed.
		if (!this.activity.channels.get(position).online) {
			Toast.makeText(this.activity, "即将上线， 尽请期待", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Ids 4 and 5 share ChaoshiActivity and add a suffix to the name. Id 7 sends ChannelID as
		// a String rather than an Integer, so TicketActivity must read it as a String. Ids 3 and 6
		// pass only the id.
		switch (channelId) {
		case 1:
			Intent restaurantIntent = new Intent(this.activity,
					RestaurantNearbyListActivity.class);
			restaurantIntent.putExtra("ChannelID", channelId);
			restaurantIntent.putExtra("Channelname", channelName);
			this.activity.startActivity(restaurantIntent);
			break;

		case 4: {
			Intent chaoshiIntent = new Intent(this.activity,
					ChaoshiActivity.class);
			chaoshiIntent.putExtra("ChannelID", channelId);
			chaoshiIntent.putExtra("Channelname", channelName + "频道");
			this.activity.startActivity(chaoshiIntent);
		}
			break;

		case 7: {
			Intent ticketIntent = new Intent(this.activity,
					TicketActivity.class);
			ticketIntent.putExtra("Channelname", channelName + "频道");
			ticketIntent.putExtra("ChannelID", "" + channelId);
			this.activity.startActivity(ticketIntent);
		}
			break;

		case 5: {
			Intent cleanIntent = new Intent(this.activity,
					ChaoshiActivity.class);
			cleanIntent.putExtra("ChannelID", channelId);
			cleanIntent.putExtra("Channelname", channelName + "频道");
			this.activity.startActivity(cleanIntent);
		}
			break;

		case 6: {
			Intent giftIntent = new Intent(this.activity, EGouActivity.class);
			giftIntent.putExtra("ChannelID", channelId);
			this.activity.startActivity(giftIntent);
		}
			break;

		case 3: {
			Intent bouquetIntent = new Intent(this.activity,
					FlowerchanActivity.class);
			bouquetIntent.putExtra("ChannelID", channelId);
			this.activity.startActivity(bouquetIntent);
		}
			break;
		}
	}
}
