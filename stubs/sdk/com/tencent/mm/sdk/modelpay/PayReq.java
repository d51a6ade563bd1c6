package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK (pay): the request that asks WeChat to pay a prepaid order, sent
 * through IWXAPI.sendReq. Nothing is paid; the stand-in's WXAPIFactory.sentRequests keeps it.
 */
public class PayReq extends BaseReq {
	/**
	 * Unlike the SDK's PayReq, this one has no partnerId or sign field.
	 */
	public String appId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
}
