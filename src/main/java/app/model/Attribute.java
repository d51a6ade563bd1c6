/*
 * Holds an attribute id and name read from "AttrID" and "AttrName", 0 or empty when missing.
 */
package app.model;

import org.json.JSONObject;

public class Attribute {

	public int id;
	public String name;

	public Attribute(JSONObject json) {
		super();
		this.name = json.optString("AttrName");
		this.id = json.optInt("AttrID");
	}

}
