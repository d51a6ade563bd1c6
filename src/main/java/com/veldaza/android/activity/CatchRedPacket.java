/*
 * Shows a web page in a full-screen WebView with JavaScript enabled. The page address is built
 * through ApiClient.url. The activity registers itself in MyApplication's activity list, and the
 * back button closes it through CatchRedPacketCloseListener.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.MyApplication;

public class CatchRedPacket extends Activity{
	
	private TextView channelNameText;
	
	private WebView webView;
	
	private ImageButton backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_catchredpacket);
		// 加入Activity列表
		MyApplication.getInstance().addActivity(this);
		initViews();
		// Set before loadUrl so that scripts run on the first page load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(ApiClient.url("http://m.example-city.example/redpaper?tel="));
    	// Single-column layout together with overview mode fits page content to the screen width.
    	webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    	webView.getSettings().setLoadWithOverviewMode(true);
    	// Page navigation and loading events from here on go to CatchRedPacketWebViewClient.
    	webView.setWebViewClient(new CatchRedPacketWebViewClient(this));
	}
	
	private void initViews() {
		backButton =(ImageButton)findViewById(R.id.back);
		channelNameText = (TextView) findViewById(R.id.channelname);
		webView =(WebView)findViewById(R.id.catchRedPacket);
		backButton.setOnClickListener(new CatchRedPacketCloseListener(this));
	}
}
