/*
 * Shows the goods detail page named by the "storeGoodDetail" extra inside a WebView, with a back
 * button that finishes the screen.
 */
package com.veldaza.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.veldaza.android.R;

/**
 * 商品详情: shows the goods detail page ("storeGoodDetail", the GoodsDetail address) in a WebView.
 */
public class GoodsDetailWebView extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_detail_web);
		ImageButton backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.goods_detail_web);
		// Setting a plain WebViewClient keeps links that are followed inside this view instead of
		// handing them to a browser.
		webView.setWebViewClient(new WebViewClient());
		// The address comes only from the extra; nothing here checks it before loading.
		webView.loadUrl(getIntent().getStringExtra("storeGoodDetail"));
	}
}
