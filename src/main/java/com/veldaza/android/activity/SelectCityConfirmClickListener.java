/*
 * Confirms the located city or starts locating. Once located, the shown name loses its last
 * character and is looked up. Position 0 means the city is not served and shows a toast; any other
 * value is saved to preferences and AppConfig before the activity finishes. Before a location is
 * known, a click starts locationClient2 and shows a waiting text.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.Toast;

import com.veldaza.android.util.AppConfig;

class SelectCityConfirmClickListener implements View.OnClickListener {
	final SelectCityActivity activity;

	SelectCityConfirmClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (this.activity.located) {
			String cityName = this.activity.currentCityView.getText().toString();
			// Drops the last character of the shown text: "上海市" gives "上海". An empty text throws
			// here.
			cityName = cityName.substring(0,
					cityName.length() - 1);
			if (cityName != null) {
				int cityID = this.activity.getCityPosition(cityName);
				if (cityID == 0) {
					Toast.makeText(this.activity, "该城市尚未开通,敬请关注!", Toast.LENGTH_SHORT)
							.show();
				} else {
					this.activity.prefsEditor.putString("cityName", cityName);
					this.activity.prefsEditor.putInt("cityID", cityID);
					AppConfig.cityId = cityID;
					AppConfig.cityName = cityName;
					this.activity.prefsEditor.commit();
					this.activity.finish();
				}
			}
		} else {
			SelectCityActivity.locationClient2.start();
			this.activity.currentCityView.setText("正在定位，请稍候...");
		}

	}
}
