/*
 * A home banner exposed under the field names the home page reads. The constructor copies the
 * parsed HomeBanner values once, so later changes to the inherited fields do not reach these
 * copies.
 */
package com.veldaza.android.activity;

import org.json.JSONObject;

import app.model.HomeBanner;

/**
 * An advert slot. It carries the banner keys; the home page reads them as imagePath (BigImg)
 * and the four ints it hands to NavigationClickBinder: linkType (TypeID), linkId (ChannelID),
 * linkName (SourceID) and linkUrl (Remark1, an int here, unlike HomeBanner's text linkUrl).
 */
public class AdItem extends HomeBanner {

	public String imagePath;

	public int linkType;

	public int linkId;

	public int linkName;

	public int linkUrl;

	public AdItem(JSONObject json) {
		super(json);
		imagePath = bigImage;
		linkType = typeId;
		linkId = channelId;
		linkName = sourceId;
		linkUrl = remark;
	}
}
