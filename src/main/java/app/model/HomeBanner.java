/*
 * Reads one home banner from JSON: images, description, link, and type, channel and source ids,
 * mostly under the same keys NewsBanner uses.
 */
package app.model;

import org.json.JSONObject;

/**
 * 首页横幅
 */
public class HomeBanner {
	/** 大图片地址. */
	public String bigImage;
	/** 图片描述. */
	public String imageDesc;
	/** 图片地址. */
	public String imageUrl;
	
	public String linkUrl;

	public int typeId;

	public int channelId;

	public int sourceId;

	public int remark;

	public HomeBanner(JSONObject jo) {
		this.bigImage = jo.optString("BigImg");
		this.linkUrl = jo.optString("LinkURL");
		this.imageDesc = jo.optString("ImageDesc");
		this.imageUrl = jo.optString("ImgUrl");
		this.typeId = jo.optInt("TypeID");
		this.channelId = jo.optInt("ChannelID");
		this.sourceId = jo.optInt("SourceID");
		// Remark1 is read as an int, so a non-numeric value gives 0.
		this.remark = jo.optInt("Remark1");
	}
}
