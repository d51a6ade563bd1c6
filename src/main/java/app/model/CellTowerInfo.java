/*
 * Plain holder for cell network identifiers, filled by direct field assignment, with a toString
 * that lists every field.
 */
package app.model;

public class CellTowerInfo {
	public String cellId;
	public int mobileCountryCode;
	public int mobileNetworkCode;
	public int locationAreaCode;
	public String radioType;
	public int systemId;

	/**
	 * The output is labelled CellIDInfo rather than with the class name.
	 */
	@Override
	public String toString() {
		return "CellIDInfo [cellId=" + cellId + ", mobileCountryCode=" + mobileCountryCode + ", mobileNetworkCode="
				+ mobileNetworkCode + ", locationAreaCode=" + locationAreaCode + ", radioType=" + radioType
				+ ", systemId=" + systemId + "]";
	}
}
