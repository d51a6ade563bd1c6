package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: one location fix. LocationClient fills it from the
 * veldaza.location.* settings; getLocType is 161 (a network fix).
 */
public class BDLocation {
	public static final int TypeServerError = 167;

	private final double latitude;
	private final double longitude;
	private final String country;
	private final String city;
	private final String district;
	private final String addrStr;
	private final int locType;

	/**
	 * Only this package can build a fix here; the SDK's BDLocation also has a public constructor
	 * and setters.
	 */
	BDLocation(double latitude, double longitude, String country, String city,
			String district, String addrStr, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.country = country;
		this.city = city;
		this.district = district;
		this.addrStr = addrStr;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCountry() {
		return country;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public int getLocType() {
		return locType;
	}
}
