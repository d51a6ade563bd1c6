package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: the request options. They are kept as given; the stand-in
 * client reads none of them (its fix always carries an address and is delivered once per start).
 */
public class LocationClientOption {
	/**
	 * Only Hight_Accuracy exists here; the SDK's LocationMode also has Battery_Saving and
	 * Device_Sensors.
	 */
	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode locationMode;
	String coorType;
	int scanSpan;
	boolean needAddress;
	boolean needDeviceDirect;
	boolean locationNotify;
	boolean ignoreKillProcess;
	boolean ignoreCacheException;
	int timeOut;
	String addrType;
	String prodName;

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	public void setCoorType(String type) {
		coorType = type;
	}

	public void setScanSpan(int span) {
		scanSpan = span;
	}

	public void setIsNeedAddress(boolean need) {
		needAddress = need;
	}

	public void setNeedDeviceDirect(boolean need) {
		needDeviceDirect = need;
	}

	public void setLocationNotify(boolean notify) {
		locationNotify = notify;
	}

	public void setIgnoreKillProcess(boolean ignore) {
		ignoreKillProcess = ignore;
	}

	public void SetIgnoreCacheException(boolean ignore) {
		ignoreCacheException = ignore;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setAddrType(String type) {
		addrType = type;
	}

	public void setProdName(String name) {
		prodName = name;
	}
}
