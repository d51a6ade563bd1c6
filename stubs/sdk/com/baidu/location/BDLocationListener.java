package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: the callback a LocationClient delivers each fix to (on the
 * main thread).
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
