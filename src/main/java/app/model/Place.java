/*
 * Holds a named place whose coordinates come from a nested JSON text.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class Place {

	public String name;
	public String locationJson;
	public Double lng;
	public Double lat;

	/**
	 * Parses the text under "location" as a JSON object and reads "lat" and "lng" from it, NaN if
	 * either key is missing.
	 */
	public Place(JSONObject json) {
		super();
		this.name = StringUtil.normalize(json.optString("name"));
		this.locationJson = StringUtil.normalize(json.optString("location"));
		// If the text does not parse, including when it is empty, the stack trace is printed and
		// lat and lng stay null while name and locationJson are kept.
		try {
			JSONObject location = new JSONObject(this.locationJson);

			this.lat = location.optDouble("lat");

			this.lng = location.optDouble("lng");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
