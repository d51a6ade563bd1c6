/*
 * Reads one news banner from JSON: big image, link, title, and type, channel and source ids, with
 * key names shared with HomeBanner.
 */
package app.model;

import org.json.JSONObject;

public class NewsBanner {
	public String bigImage;

	public int typeId;

	/**
	 * 标题.
	 */
	public String title;

	public int sourceId;

	public String linkUrl;

	public int remark;

	public int channelId;

	/**
	 * Intantiates a new NewsBanner.
	 *
	 * @param jo the jo
	 */
	public NewsBanner( JSONObject jo ) {
		this.bigImage = jo.optString( "BigImg" );
		this.linkUrl = jo.optString( "LinkURL" );
		this.title = jo.optString( "Title" );
		this.typeId = jo.optInt( "TypeID" );
		this.channelId = jo.optInt( "ChannelID" );
		this.sourceId = jo.optInt( "SourceID" );
		// As in HomeBanner, Remark1 is taken as an int and defaults to 0.
		this.remark = jo.optInt( "Remark1" );
	}

}
