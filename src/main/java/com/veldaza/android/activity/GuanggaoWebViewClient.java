/*
 * WebView client that keeps link navigation inside the same WebView. Each requested URL is loaded
 * into the view, and returning true tells the WebView the host has handled it.
 */
package com.veldaza.android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GuanggaoWebViewClient extends WebViewClient {
    final GuanggaoActivity activity;

    GuanggaoWebViewClient(GuanggaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
