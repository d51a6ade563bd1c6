/*
 * Compares the fresh coordinates with the stored ones by calling checkLocation on a worker thread,
 * passing longitude before latitude in both pairs. If the check throws, message 12288 falls back
 * to loading with the stored location.
 */
package com.veldaza.android.activity;

class ReverseGeocodeRunnable implements Runnable {
final BaiduLocationListener listener;
 ReverseGeocodeRunnable(BaiduLocationListener baiduLocationListener) { this.listener = baiduLocationListener; }
@Override
    public void run() {
        try {
            listener.activity.checkLocation(String.valueOf(listener.activity.longitude), String.valueOf(listener.activity.latitude),
                    listener.activity.locationPrefs.getString("longitude", null),
                    listener.activity.locationPrefs.getString("latitude", null));
        } catch (Exception e) {
            listener.activity.networkHandler.sendEmptyMessage(12288);
        }
    }
}
