/*
 * Reads one activity banner from JSON; optString gives an empty string for any of Img1, ActTitle
 * or ActDesc that is absent.
 */
package app.model;

import org.json.JSONObject;

/**
 * 活动横幅
 */
public class ActivityBanner {
	/** 图片地址. */
	public String imageUrl;

	/** 标题. */
	public String title;

	/** 描述. */
	public String description;

	public ActivityBanner( JSONObject jo ) {
		this.imageUrl = jo.optString( "Img1" );
		this.title = jo.optString( "ActTitle" );
		this.description = jo.optString( "ActDesc" );
	}
}
