/*
 * Holds a located position: boxed coordinates, country, region, city, street and full address,
 * accuracy and the fix time. Every field is null until assigned.
 */
package app.model;

public class LocationInfo {

	/**
	 * 纬度
	 */
	public Double latitude;

	/**
	 * 经度
	 */
	public Double longitude;

	/**
	 * 国家
	 */
	public String country;

	/**
	 * 国家简称（中国-CN,美国-US）
	 */
	public String countryCode;

	/**
	 * 省份
	 */
	public String region;

	/**
	 * 城市
	 */
	public String city;

	/**
	 * 具体地点
	 */
	public String street;

	/**
	 * 完整地址
	 */
	public String address;

	/**
	 * 精确度
	 */
	public Float accuracy;

	/**
	 * 获取数据的时间
	 */
	public Long time;

	/**
	 * Sets nothing, so all fields start null.
	 */
	public LocationInfo() {
		super();
	}

	/**
	 * Lists every field, printing "null" for any that are unset.
	 */
	@Override
	public String toString() {
		return "LocationInfo [latitude=" + latitude + ", longitude=" + longitude + ", country=" + country + ", countryCode=" + countryCode + ", region=" + region + ", city=" + city + ", street=" + street + ", address=" + address + ", accuracy=" + accuracy + ", time=" + time
				+ "]";
	}

}
