/*
 * Receives a location fix from the Baidu location SDK and copies its coordinates and address into
 * the home activity. If a previous location is stored, it compares the two on a background thread.
 * Otherwise it saves the fix as the stored location and sends message 12288 to load data with it.
 */
package com.veldaza.android.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.veldaza.android.util.StringSetUtil;

class BaiduLocationListener implements BDLocationListener {
    final Hss activity;

	BaiduLocationListener(Hss homeActivity) {
		this.activity = homeActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		// A null fix or a server-error fix is ignored, and the activity keeps its previous
		// location fields.
		if (location == null || location.getLocType() == BDLocation.TypeServerError) {
			return;
		}
		activity.locationReady = false;
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		activity.addressText = location.getDistrict();
		activity.district = StringSetUtil.differenceOrEmpty(location.getAddrStr(), location.getCountry());// 获取当前位置

		if (activity.locationPrefs.getString("latitude", null) != null
				|| activity.locationPrefs.getString("address", null) != null) {
			// Runs on its own thread because checkLocation is called from the runnable rather than
			// on the SDK callback.
			new Thread(new ReverseGeocodeRunnable(this)).start();
		} else {

			activity.locationPrefsEditor.putString("cityName", activity.addressText);
			activity.locationPrefsEditor.putString("latitude", "" + activity.latitude);
			activity.locationPrefsEditor.putString("longitude", "" + activity.longitude);
			activity.locationPrefsEditor.putString("address", activity.district);
			activity.locationPrefsEditor.commit();

			activity.networkHandler.sendEmptyMessage(12288);
		}

		// This check runs after either branch above, so an empty district also sends 12291 and
		// shows the location-failed screen.
		if (activity.district == null || activity.district.length() <= 0) {
			activity.networkHandler.sendEmptyMessage(12291);
		}
	}
}
