/*
 * Applies the stored location on the UI thread. Message 12288 reads coordinates, address and city
 * name from the location prefs into the home activity, shows the district and starts loadData.
 * Message 12291 shows the location-failed error screen.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldaza.android.util.StringSetUtil;

class LocationHandler extends Handler {
final Hss activity;
 LocationHandler(Hss homeActivity) { this.activity = homeActivity; }
@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 12288:
                activity.noNetLayout.setVisibility(View.GONE);
                activity.homeScroll.setVisibility(View.VISIBLE);
                // Double.valueOf throws when a coordinate key is missing, so 12288 must only be
                // sent once the prefs hold a saved location.
                activity.latitude = Double.valueOf(activity.locationPrefs.getString("latitude", null));
                activity.longitude = Double.valueOf(activity.locationPrefs.getString("longitude", null));
                activity.district = StringSetUtil.afterCity(activity.locationPrefs.getString("address", null));
                activity.addressText = activity.locationPrefs.getString("cityName", null);
                activity.locationText.setText(activity.district);
                activity.loadData();
                break;
            case 12291:
                // Only the header text and the visible layouts change here; the location fields
                // keep their earlier values.
                activity.locationText.setText("定位失败");
                activity.noNetLayout.setVisibility(View.VISIBLE);
                activity.homeScroll.setVisibility(View.GONE);
                activity.errorLogText.setText("请求超时，请检查网络");
                break;
        }
    }
}
