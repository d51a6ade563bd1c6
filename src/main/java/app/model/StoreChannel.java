/*
 * Links a store to a channel, read from JSON without StringUtil.clean, so missing text keys become
 * empty strings.
 */
package app.model;

import org.json.JSONObject;

public class StoreChannel {
	public String storeName;
	
	public String logo;
	
	public String channelName;
	
	public int channelId;
	
	public int id;
	
	public StoreChannel(JSONObject json){
		storeName = json.optString("StoreName");
		logo = json.optString("Logo");
		channelName = json.optString("ChannelName");
		channelId = json.optInt("ChannelID");
		id = json.optInt("ID");
	}
}
