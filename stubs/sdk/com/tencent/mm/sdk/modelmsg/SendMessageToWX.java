package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK (share): the request that sends a message to a chat (WXSceneSession),
 * to the moments timeline (WXSceneTimeline) or to favourites (WXSceneFavorite).
 */
public class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;
		public static final int WXSceneFavorite = 2;

		public WXMediaMessage message;
		public int scene = WXSceneSession;
	}
}
