/*
 * Click listener that finishes the QR_CodeWebView activity, closing the web page screen.
 */
package com.veldaza.android.activity;

import android.view.View;

class QrCodeWebCloseListener implements View.OnClickListener {
        final QR_CodeWebView webView;

        QrCodeWebCloseListener(QR_CodeWebView wv) {
            this.webView = wv;
        }

        @Override
        public void onClick(View v) {
            webView.finish();
        }
    }
