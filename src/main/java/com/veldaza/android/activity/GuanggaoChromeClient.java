/*
 * Chrome client for the web page screen. Its progress callback is empty, so page load progress is
 * ignored here.
 */
package com.veldaza.android.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GuanggaoChromeClient extends WebChromeClient {
    final GuanggaoActivity activity;

    GuanggaoChromeClient(GuanggaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
