package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK: the app's handle on WeChat, from WXAPIFactory.createWXAPI.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	/** The API level of the installed WeChat; pay needs at least 570425345. */
	int getWXAppSupportAPI();
}
