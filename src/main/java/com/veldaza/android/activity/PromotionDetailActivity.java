/*
 * Shows one promotion article, chosen by the newsID extra. onCreate starts PromotionDetailLoadTask
 * on a new thread, and loadPromotion fills the promotion field from the server. fillContent then
 * writes the title, author and date into text views and renders the HTML body in a WebView. A
 * bitmap, if one was set, is recycled when the activity is destroyed.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldaza.android.activity.ApiResponse;
import app.model.NewsArticle;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PromotionDetailActivity extends BaseActivity {

	private TextView titleView;		//标题
	private TextView authorView;	//作者
	private TextView timeView;		//时间
	private RadioButton tabOne;
	private RadioButton tabTwo;
	private RadioButton tabThree;
	private RadioButton tabFour;
	private RadioButton tabFive;
	ScrollView scrollView;
	ProgressBar loadingBar;
	private Spanned content;
	/**
	 * Set to -1 when the newsID extra is missing, and that value is still sent as the request's
	 * newsID.
	 */
	Integer newsId;					//新闻ID
	private Intent intent;
	NewsArticle promotion;	//促销信息
	private ImageView backImage;
	Drawable placeholderDrawable = null;
	private WebView webView;
	/**
	 * Released in onDestroy only when it is non-null and not yet recycled, then cleared along with
	 * placeholderDrawable.
	 */
	Bitmap bitmap=null;
	
	final Handler handler = new PromotionDetailHandler(this);
	private ImageButton detailButton;
	
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(bitmap!=null && !bitmap.isRecycled()){
			placeholderDrawable = null;
			bitmap.recycle();
			bitmap = null;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.promotion_detail_page);		
		MyApplication.getInstance().addActivity(this);
		intent = getIntent();
		newsId = intent.getIntExtra("newsID",-1);
		initViews();
		// Runs the load off the main thread; results come back through handler.
		new Thread(new PromotionDetailLoadTask(this)).start();
		
		detailButton.setOnClickListener(new PromotionDetailMerchantListener(this));
		backImage.setOnClickListener(new PromotionDetailCloseListener(this));

	}


	/**
	 * Needs promotion to be non-null with a non-null updateTime. The date shows only the text
	 * before the first "T", so "A T B" keeps "A", and a value with no "T" is shown whole. The
	 * WebView is left untouched when content is null.
	 */
	final void fillContent() {
		titleView.setText(promotion.title);
		authorView.setText(promotion.author);
		
		String[] datetime = promotion.updateTime.split("T");
		timeView.setText(datetime[0]);
		if (promotion.content != null) {			
			final String mimeType = "text/html";
			final String encoding = "utf-8";
			
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// Loads the article HTML as UTF-8 with an empty base URL and empty history URL.
			webView.loadDataWithBaseURL("", promotion.content, mimeType, encoding, "");
		}
		
	}	
	

	private void initViews() {
		titleView = (TextView) findViewById(R.id.pd_title);
		titleView.getPaint().setFakeBoldText(true);	//加粗字体
		authorView = (TextView) findViewById(R.id.pd_author);
		timeView = (TextView) findViewById(R.id.pd_time);
		detailButton = (ImageButton) findViewById(R.id.merchant_detail);
		backImage = (ImageView) findViewById(R.id.pd_back_image);
		loadingBar = (ProgressBar) findViewById(R.id.bar);
		scrollView = (ScrollView) findViewById(R.id.scro);
		webView = (WebView) findViewById(R.id.web);
	}

	
	/**
	 * Makes a blocking server call. promotion is replaced only on a SUCCESS reply with a non-null
	 * extra; otherwise it keeps its previous value, which is null before the first load.
	 */
	public void loadPromotion(Integer newsId) throws Exception {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("newsID",String.valueOf(newsId));	
		ApiResponse response = ApiClient.request("news!promotionContent.do", params);
		if ("SUCCESS".equalsIgnoreCase(response.getName())) {
			JSONObject json = (JSONObject) response.getExtra();
			if (json != null) {
				promotion = new NewsArticle(json);					
			}
		}
	}	
	
}
