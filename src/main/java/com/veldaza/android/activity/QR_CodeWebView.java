/*
 * Opens a page showing the QR code for the order number taken from the "orderno" extra; the page
 * URL is passed through ApiClient.url before loading.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

public class QR_CodeWebView extends Activity {
	private WebView webView;
	private ImageButton backButton;
	String orderNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qr_code);
		
		Intent intent = getIntent();
		// If the extra is missing this is null, and the concatenation below then puts the text
		// "null" into the URL.
		orderNo = intent.getStringExtra("orderno");
		
		backButton = (ImageButton) findViewById(R.id.ticket_back);
		webView = (WebView) findViewById(R.id.QR_codeWeb);
		
		backButton.setOnClickListener(new QrCodeWebCloseListener(this));
		
		webView.getSettings().setJavaScriptEnabled(true);
		// The order number is appended as is, with no URL encoding, and type is fixed at 2.
		webView.loadUrl(ApiClient.url("http://m.shop.example/common/ercode?data="+orderNo+"&type=2"));
		//设置使页面居中并缩放到合适大小
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    //设置自适应屏幕，两者合用
		webView.getSettings().setLoadWithOverviewMode(true); 
		// QrCodeWebViewClient receives the activity, so page events are handled with access to
		// this screen.
		webView.setWebViewClient(new QrCodeWebViewClient(this));
	}

	
	
}
