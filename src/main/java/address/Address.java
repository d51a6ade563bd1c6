/*
 * Holds one delivery address, read from a JSON object in the constructor.
 */
package address;

import java.io.Serializable;

import org.json.JSONObject;

public class Address implements Serializable
{
	public int userId;
	public String regionId;
	public String cityName;
	/**
	 * Set from optBoolean, so after construction it is false rather than null when the key is
	 * missing.
	 */
	public Boolean linkSex;
	public String lat;
	public String lng;
	public String street;
	public String postCode;
	public Boolean isDefault;
	public String linkName;
	public String linkTell;
	public String id;
	public String linkAddress;
	public String linkAddrDesc;

	/**
	 * Copies each value by its exact key with org.json's opt getters, so a missing key gives an
	 * empty string, 0 or false instead of throwing; coordinates stay as text.
	 */
	public Address(JSONObject obj)
	{
		super();
		this.userId = obj.optInt("UserID");
		this.regionId = obj.optString("RegionID");
		this.cityName = obj.optString("CityName");
		this.linkSex = obj.optBoolean("LinkUserSex");
		this.lng = obj.optString("Lng");
		this.lat = obj.optString("Lat");
		this.isDefault = obj.optBoolean("IsDefault");
		this.linkName = obj.optString("LinkName");
		this.linkTell = obj.optString("LinkTell");
		this.id = obj.optString("ID");
		this.linkAddress = obj.optString("LinkAddress");
		this.linkAddrDesc = obj.optString("LinkAddrDesc");
	}
}
