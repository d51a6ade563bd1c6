package app.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 频道信息.
 */
public class ChannelInfo {

	/** The id. */
	public int id;

	/** The channel name. */
	public String channelName;

	/** The online. */
	public boolean online;

	/** The image. */
	public String image;

	/** The store list. */
	public JSONArray storeList;

	/**
	 * storeList is null when StoreList is absent, because optJSONArray returns null for a missing
	 * key.
	 */
	public ChannelInfo( JSONObject jo ) {
		this.id = jo.optInt( "ID" );
		this.channelName = jo.optString( "ChannelName" );
		this.online = jo.optBoolean( "IsOnline" );
		this.image = jo.optString( "Img1" );
		this.storeList = jo.optJSONArray( "StoreList" );
	}
}
