/*
 * Shows one news item in a WebView. onCreate reads the SourceID extra and the views, then loadNews
 * shows a loading dialog, creates the handler and starts NewsLoadTask on a new thread. fetchNews
 * requests the item, keeps its Title and NURL and sends 2222 to the handler. showNews puts the
 * title in the header and loads that URL with JavaScript enabled.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyApplication;
import com.veldaza.android.util.ToastUtil;

import org.json.JSONObject;

import com.veldaza.android.activity.ApiResponse;

public class NewsActivity extends Activity {
	private ImageButton backButton;
	private TextView titleText;
	private WebView webView;
	/**
	 * -1 when the SourceID extra is missing, and sent unchanged as NewsID.
	 */
	private int sourceId;
	private String newsUrl;
	private String newsTitle;
	
	Handler handler;
	private LoadingDialog loadingDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉activity的title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news);
		MyApplication.getInstance().addActivity(this);
		initViews();
		backButton.setOnClickListener(new NewsFinishListener(this));
		loadNews();
	}

	private void initViews() {
		sourceId = getIntent().getIntExtra("SourceID", -1);
		backButton = (ImageButton) findViewById(R.id.backbtn);
		titleText = (TextView) findViewById(R.id.news_title);
		webView = (WebView) findViewById(R.id.shownews_web);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	private void loadNews(){
		showLoading();
		// The handler is created before the thread starts, so it exists when fetchNews sends its
		// message.
		handler = new NewsHandler(this);
		new Thread(new NewsLoadTask(this)).start();
	}
	
	/**
	 * Runs on a worker thread. Only SUCCESS with data posts 2222; a non-SUCCESS status dismisses the
	 * loading dialog and shows an error toast.
	 */
	final void fetchNews(){
		String url = "api/AppCommon/GetNewsInfo?PlatType=3&NewsID="+this.sourceId;
		try {
			ApiResponse response = ApiClient.request(url);
			if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
				dismissLoading();
				JSONObject result = (JSONObject) response.getData();
				if (result != null) {
					// getString throws JSONException when Title or NURL is missing, and the catch
					// below turns that into the same error toast.
					this.newsTitle = result.getString("Title");
					this.newsUrl= result.getString("NURL");
					handler.sendEmptyMessage(2222);
				}
			} else {
				dismissLoading();
				runOnUiThread(new Runnable() {
					public void run() {
						ToastUtil.showToast(NewsActivity.this, "连接失败，请重试", 1000);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			dismissLoading();
			// This is reached from the worker thread, so the toast is shown on the main thread.
			runOnUiThread(new Runnable() {
				public void run() {
					ToastUtil.showToast(NewsActivity.this, "连接失败，请重试", 1000);
				}
			});
			Log.e("ERROR",""+e);
		}
	}
	
	/**
	 * Needs newsTitle and newsUrl from fetchNews. It touches views and the WebView, so it has to
	 * run on the main thread.
	 */
	final void showNews(){
		titleText.setText(this.newsTitle);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(newsUrl);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
		webView.getSettings().setLoadWithOverviewMode(true); 
		webView.setWebViewClient(new NewsWebViewClient(this));
	}
	
	/**
	 * Clears the field so the next showLoading creates a fresh dialog.
	 */
	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

}
