/*
 * Shows a web page in a WebView, with the URL and title passed in the intent extras "gurl" and
 * "gtitle". The cache is bypassed when the network is up and used when it is down. Links open
 * inside the same view, and the back key steps through page history before closing the activity.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.NetworkUtil;
import app.util.StringUtils;

public class GuanggaoActivity extends BaseActivity {
	private WebView webView = null;
	private ImageButton backButton = null;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ganggaozhnashi);
		Intent intent=getIntent();  
		String gurl=intent.getStringExtra("gurl");
		String gtitle=intent.getStringExtra("gtitle");
		backButton = (ImageButton) findViewById(R.id.backbtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.shop_title);		
		webView = (WebView) findViewById(R.id.mywebView1);
		// check the network
		if (NetworkUtil.isNetworkAvailable(GuanggaoActivity.this)) {
			// Online, LOAD_NO_CACHE always fetches fresh; offline, LOAD_DEFAULT can fall back to
			// cached copies.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();  
		 
		 webSettings.setAllowFileAccess(false);  
		 webSettings.setBuiltInZoomControls(true);  		  
		 
		// An empty or missing title falls back to a fixed label.
		if(StringUtils.isEmpty(gtitle)){
			titleView.setText("同城无忧");	
		}else{
			titleView.setText(gtitle);
		}
		
		webView.loadUrl(gurl);
		webView.setWebChromeClient(new WebChromeClient() {
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every link inside this WebView.
				view.loadUrl(url);
				return true;
			}
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the page history; only with no history left does it close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
