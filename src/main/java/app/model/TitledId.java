/*
 * Pairs a title with an id, read from the JSON keys Title and ID.
 */
package app.model;

import org.json.JSONObject;

public class TitledId {
	public String title;
	public int id;
	
	public TitledId(JSONObject json){
		this.title = json.optString("Title");
		this.id = json.optInt("ID");
	}
}
