/*
 * Applies location and city-loading outcomes; each case first dismisses the loading indicator.
 * Code 4097 stops locationClient2, marks the city located and shows currentCity, while 4100 shows
 * a failure text, clears located and stops the client. Code 4098 attaches a new CityAdapter, and
 * 4099 hides the letter index bar and shows a network toast.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class SelectCityHandler extends Handler {
	final SelectCityActivity activity;

	SelectCityHandler(SelectCityActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4097:
			this.activity.dismissLoading();
			SelectCityActivity.locationClient2.stop();
			this.activity.located = true;
			this.activity.currentCityView.setText(this.activity.currentCity);
			break;
		case 4098:
			this.activity.dismissLoading();
			this.activity.adapter = this.activity.new CityAdapter();
			this.activity.cityListView.setAdapter(this.activity.adapter);
			break;
		case 4099:
			this.activity.dismissLoading();
			this.activity.ownListView.setVisibility(View.GONE);
			Toast.makeText(this.activity, "请检查网络连接!", Toast.LENGTH_SHORT).show();
			break;
		case 4100:
			this.activity.dismissLoading();
			this.activity.currentCityView.setText("定位失败");
			this.activity.located = false;
			SelectCityActivity.locationClient2.stop();
		}

	}
}
