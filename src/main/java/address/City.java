/*
 * Holds one city read from a JSON object.
 */
package address;

import java.io.Serializable;

import org.json.JSONObject;

public class City implements Serializable
{
	public int id;
	public String title;
	public String shortName;
	public String cityCode;
	public Boolean isDefault;
	public Boolean isOnline;

	/**
	 * Missing keys give 0, an empty string or false; shortName is not read here and stays null.
	 */
	public City(JSONObject obj)
	{
		super();
		this.id = obj.optInt("ID");
		this.title = obj.optString("Title");
		this.cityCode = obj.optString("CityCode");
		this.isOnline = obj.optBoolean("IsOnline");
		this.isDefault = obj.optBoolean("IsDefault");
	}
}
