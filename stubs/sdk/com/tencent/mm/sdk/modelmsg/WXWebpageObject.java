package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK (share): a web page to share, by its URL.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
