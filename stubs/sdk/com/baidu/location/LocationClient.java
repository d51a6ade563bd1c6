package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client. There is no positioning here: start() posts one
 * fix to the main Looper, where every registered listener receives it (a Robolectric test idles
 * the main looper to deliver it). The fix is read, at delivery, from these Java system properties:
 * veldaza.location.lat (default 30.2741), veldaza.location.lng (120.1551), veldaza.location.city
 * (杭州市), veldaza.location.district (西湖区), veldaza.location.address (浙江省杭州市西湖区文三路100号)
 * and veldaza.location.country (中国). stop() drops a fix not yet delivered.
 */
public class LocationClient {
	private final Handler handler;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = currentFix();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
		handler = new Handler(context != null ? context.getMainLooper() : Looper.getMainLooper());
	}

	/**
	 * The option is kept but never read, so a scan span of 1000 ms or more does not repeat
	 * locating as it does in the SDK.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		handler.removeCallbacks(deliver);
		handler.post(deliver);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	public boolean isStarted() {
		return started;
	}

	static BDLocation currentFix() {
		return new BDLocation(
				Double.parseDouble(System.getProperty("veldaza.location.lat", "30.2741")),
				Double.parseDouble(System.getProperty("veldaza.location.lng", "120.1551")),
				System.getProperty("veldaza.location.country", "中国"),
				System.getProperty("veldaza.location.city", "杭州市"),
				System.getProperty("veldaza.location.district", "西湖区"),
				System.getProperty("veldaza.location.address", "浙江省杭州市西湖区文三路100号"),
				161); // 161: a network fix
	}
}
