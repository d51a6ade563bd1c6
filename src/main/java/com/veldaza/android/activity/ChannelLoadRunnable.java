/*
 * Fetches the city's channel list from api/Common/AllChannel on a worker thread, appends each JSON
 * object to the activity's channels as a ChannelItem, and signals the activity's handler with the
 * result.
 */
package com.veldaza.android.activity;

import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;

import com.veldaza.android.activity.ApiResponse;
import com.veldaza.android.activity.ChannelItem;

import org.json.JSONArray;
import org.json.JSONObject;

class ChannelLoadRunnable implements Runnable {

	final ChannelActivity activity;

	ChannelLoadRunnable(ChannelActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String resourcePath = "api/Common/AllChannel?cityid=" + AppConfig.cityId;
		try {
			ApiResponse parsed = ApiClient.request(resourcePath);
			// Only a SUCCESS status, compared case-insensitively, with a non-empty data array
			// leads to a message. Any other reply returns without sending one.
			if (parsed != null && "SUCCESS".equalsIgnoreCase(parsed.getStatus())) {
				JSONArray arr = (JSONArray) parsed.getData();
				if (arr != null && arr.length() > 0) {
					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = arr.optJSONObject(i);
						ChannelItem item = new ChannelItem(obj);
						this.activity.channels.add(item);
					}

					if (this.activity.channels == null || this.activity.channels.size() <= 0) {
						this.activity.selectedChannel = parsed.getMessage();
						this.activity.handler.sendEmptyMessage(3);
					} else {
						this.activity.handler.sendEmptyMessage(1);
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including a failed cast of the data to JSONArray, sends 2 so the
			// no-network layout appears.
			e.printStackTrace();
			this.activity.handler.sendEmptyMessage(2);
		}
	}
}
