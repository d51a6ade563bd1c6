/*
 * Turns BoxCapacityActivity message codes into UI work. Code 4097 builds a fresh CapacityAdapter
 * and attaches it to listView. Codes 4098 and 4099 show load-failure and network toasts, and any
 * other code does nothing.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BoxCapacityHandler extends Handler {
	final BoxCapacityActivity activity;

	BoxCapacityHandler(BoxCapacityActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4097:
			this.activity.adapter = this.activity.new CapacityAdapter();
			this.activity.listView.setAdapter(this.activity.adapter);
			break;
		case 4098:
			Toast.makeText(this.activity, "加载失败！", Toast.LENGTH_SHORT).show();
			break;
		case 4099:
			Toast.makeText(this.activity, "请检查网络连接!", Toast.LENGTH_SHORT).show();
		}

	}
}
