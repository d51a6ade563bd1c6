package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK: the base of a request sent through IWXAPI.sendReq, with the caller's
 * transaction id.
 */
public abstract class BaseReq {
	public String transaction;
}
