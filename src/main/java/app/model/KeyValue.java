/*
 * Holds a name, a text value and an extra object.
 */
package app.model;

public class KeyValue {

	private String name;

	private String value;

	/**
	 * Any object can be stored here.
	 */
	private Object extra;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	/**
	 * getStatus, getMessage and getData return name, value and extra, so a status-message-data
	 * result can be read from the same three fields.
	 */
	public String getStatus() {
		return name;
	}

	public String getMessage() {
		return value;
	}

	public Object getData() {
		return extra;
	}

}
