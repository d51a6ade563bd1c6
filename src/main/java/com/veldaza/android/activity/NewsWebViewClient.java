/*
 * WebViewClient that loads each requested URL into the same WebView and returns true, so link
 * navigation stays in this view.
 */
package com.veldaza.android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsWebViewClient extends WebViewClient {
    final NewsActivity activity;

    NewsWebViewClient(NewsActivity newsactivity) {
        super();
        activity = newsactivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        webview.loadUrl(url);
        return true;
    }
}
