package app.model;

/**
 * Plain label and value pair with no constructor; both start as null.
 */
public class LabelValue {
	/** 标签. */
	public String label;
	/** 值. */
	public String value;
}
