/*
 * Toggles EgouDetailActivity's detail WebView: a GONE view is shown and loads the URL fixed at
 * construction, reloading it on every show, and a view in any other state is hidden.
 */
package com.veldaza.android.activity;

import android.view.View;
import app.util.StringUtils;

class WebViewToggleClickListener implements View.OnClickListener {

    final EgouDetailActivity activity;
    private final String url;

    WebViewToggleClickListener(EgouDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (activity.detailWebView.getVisibility() == View.GONE) {
            // With an empty url the view stays GONE, so the click does nothing.
            if (!StringUtils.isEmpty(url)) {
                activity.detailWebView.setVisibility(View.VISIBLE);
                activity.detailWebView.loadUrl(url);
            }
        } else {
            // An INVISIBLE view also takes this branch and becomes GONE.
            activity.detailWebView.setVisibility(View.GONE);
        }
    }
}
