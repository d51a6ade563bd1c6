/*
 * Applies ChannelActivity's load results and always dismisses the loading dialog first.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.adapter.CategoryAdapter;

class ChannelActivityHandler extends Handler {

	final ChannelActivity activity;

	ChannelActivityHandler(ChannelActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		this.activity.dismissLoading();

		int what = msg.what;
		switch (what) {
		// Message 1 hides the no-network layout, shows the content layout and binds a fresh
		// CategoryAdapter over channels to the grid.
		case 1: {
			this.activity.noNetLayout.setVisibility(View.GONE);
			this.activity.netLayout.setVisibility(View.VISIBLE);
			this.activity.channelAdapter = new CategoryAdapter(this.activity,
					this.activity.channels);
			this.activity.channelGrid.setAdapter(this.activity.channelAdapter);
			this.activity.channelAdapter.notifyDataSetChanged();
		}
			break;

		// Message 2, sent when loading throws, swaps the two layouts the other way.
		case 2: {
			this.activity.noNetLayout.setVisibility(View.VISIBLE);
			this.activity.netLayout.setVisibility(View.GONE);
		}
			break;

		// Message 3 shows selectedChannel, which the loader fills with the server message.
		case 3: {
			Toast.makeText(this.activity, this.activity.selectedChannel,
					Toast.LENGTH_SHORT).show();
		}
			break;
		}
	}
}
