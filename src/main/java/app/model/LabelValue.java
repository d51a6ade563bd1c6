package app.model;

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
	public String latitude;
	/** 经度. */
	public String longitude;
}
