/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded into the view and
 * true is returned so the system does not hand it to another app.
 */
package com.veldaza.android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class QrCodeWebViewClient extends WebViewClient {
        final QR_CodeWebView webView;

        QrCodeWebViewClient(QR_CodeWebView wv) {
            this.webView = wv;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
