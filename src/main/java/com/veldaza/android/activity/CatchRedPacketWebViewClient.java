/*
 * Keeps every link inside the same WebView: each URL is loaded into the view and true is returned,
 * so no other app takes over.
 */
package com.veldaza.android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CatchRedPacketWebViewClient extends WebViewClient {

	final CatchRedPacket packet;

	CatchRedPacketWebViewClient(CatchRedPacket packet) {
		this.packet = packet;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
