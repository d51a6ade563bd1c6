/*
 * Plain mutable pair of name and value strings with getters and setters; both start null.
 */
package app.model;

public class NameValue {
	private String name;
	private String value;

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

}
