/*
 * Code 12292 shows the latest address search results by attaching a new AddressAdapter and the
 * item click listener. Code 12293 shows a long network toast, and other codes are ignored.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SelectAdrssHandler extends Handler {
	final SelectAdrssActivity activity;

	SelectAdrssHandler(SelectAdrssActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 12292:
			SelectAdrssActivity.AddressAdapter adapter = this.activity.new AddressAdapter();
			this.activity.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Each result message attaches a new listener, replacing the previous one; that
			// listener reads searchResults by position.
			this.activity.listView
					.setOnItemClickListener(new SelectAdrssItemClickListener(
							this));
			break;
		case 12293:
			Toast.makeText(this.activity, "请检查网络连接!", Toast.LENGTH_LONG).show();
		}

	}
}
