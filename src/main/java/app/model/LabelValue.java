package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Plain label and value pair with no constructor; every field starts as null. As the option of
 * an address suggestion it also holds the place's coordinates.
 */
public class LabelValue {
	/** 标签. */
	public String label;
	/** 值. */
	public String value;
	/** 纬度. */
	@SerializedName("lat")
	public String latitude;
	/** 经度. */
	@SerializedName("lng")
	public String longitude;
}
