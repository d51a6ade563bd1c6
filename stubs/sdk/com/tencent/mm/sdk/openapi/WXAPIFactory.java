package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the WeChat SDK (share and pay). Nothing reaches WeChat: the handle it makes keeps what it is
 * given. registeredApps holds every app id passed to createWXAPI or registerApp, and sentRequests
 * every request passed to sendReq, in order, for a test to read; sendReq answers true.
 */
public class WXAPIFactory {
	public static final List<String> registeredApps = Collections.synchronizedList(new ArrayList<String>());
	/** The API level the stand-in WeChat reports: one that supports pay. */
	public static final int SUPPORTED_API = 570425345;
	public static final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<BaseReq>());

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * checkSignature is ignored; the SDK uses it to check the installed WeChat's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		if (appId != null) {
			registeredApps.add(appId);
		}
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				registeredApps.add(id);
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				sentRequests.add(req);
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				// Always the pay-capable level, even with no WeChat installed, where the SDK
				// reports 0.
				return SUPPORTED_API;
			}
		};
	}
}
