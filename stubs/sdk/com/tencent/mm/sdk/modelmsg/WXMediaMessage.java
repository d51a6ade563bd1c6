package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK (share): the message to share, holding its media object, title,
 * description and thumbnail bytes.
 */
public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** What a message can carry (here only WXWebpageObject). */
	public interface IMediaObject {
	}
}
