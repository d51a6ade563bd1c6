/*
 * Holds a name, value and unit as plain text.
 */
package address;

import java.io.Serializable;

public class NamedValue implements Serializable {
	public String name;
	public String value;
	public String unit;
}
