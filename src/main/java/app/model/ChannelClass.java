/*
 * Reads one channel class from JSON: id, store id and channel id as ints, 0 when absent, plus name
 * and Img2 image as text.
 */
package app.model;

import org.json.JSONObject;

/**
 * 频道分类信息
 */
public class ChannelClass {
	public String image;
	public String className;
	public int channelId;
	public int id;
	public int storeId;

	public ChannelClass( JSONObject jo ) {
		this.id = jo.optInt( "ID" );
		this.storeId = jo.optInt( "StoreID" );
		this.channelId = jo.optInt( "ChannelID" );
		this.className = jo.optString( "ClassName" );
		this.image = jo.optString( "Img2" );
	}
}
