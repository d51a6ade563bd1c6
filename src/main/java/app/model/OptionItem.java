/*
 * Holds an option id and name read from "ID" and "OptionName", 0 or empty when missing.
 */
package app.model;

import org.json.JSONObject;

public class OptionItem {

	public int id;
	public String name;

	public OptionItem(JSONObject json) {
		super();
		this.name = json.optString("OptionName");
		this.id = json.optInt("ID");
	}

}
