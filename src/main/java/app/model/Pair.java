/*
 * Holds a string key and value, reachable directly or through the accessors.
 */
package app.model;

public class Pair {

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String key;

	public String value;

}
