/*
 * Shows a topic page of goods: every onStart posts the topic, channel and stored location on a
 * background thread, parses banners, goods and topic details from the reply, and messages the
 * handler as each part is ready. fetchGoods fills bannerList, goodsList, topicTitle and bgColor,
 * which setupBanner and the handler then read, so these fields pass from the worker thread to the
 * UI thread. The progress dialog opened in onStart is closed by fetchGoods on either status.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.lib.ImageFactory;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyApplication;

import app.adapter.StoreGoodsAdapter;
import com.veldaza.android.activity.ApiResponse;
import com.veldaza.android.activity.BannerItem;
import app.model.ProductSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicStoreGoods extends Activity{
	
	private SharedPreferences prefs;
	private Double latitude;
	private Double longitude;
	private ImageButton backButton;
	private ImageButton shareButton;
	 CycleViewPager cycleViewPager;  
	 private  int  sourceId;
	 private int channelId ;
	 private  LoadingDialog progressDialog=null;
	 private  String cachedText;
	 private List bannerViews;
	 List bannerList;
	 List goodsList;
	 StoreGoodsAdapter goodsAdapter;
	 TextView channelName;
	 GridView goodsGrid;
	 String topicTitle;
	 String bgColor;
	 LinearLayout gridLayout;
	 final Handler handler=new TopicHandler(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.topic_sellerandgoods);
		MyApplication.getInstance().addActivity(this);
		initViews();
	}
	
	private void initViews()
	{
		 Intent i=getIntent();
	     // Both extras default to -1 when absent, and that value is then sent to the server
	     // unchanged.
	     sourceId=i.getIntExtra("SourceID", -1);
		 channelId=i.getIntExtra("ChannelID", -1);
		 Log.e("topicid+channelid",sourceId+"+"+channelId);
		 
		 prefs=getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		 // Location is stored as strings; when the latitude key is missing both coordinates stay
		 // null and are sent as the text null, because concatenating a null Double yields that
		 // text.
		 if(prefs.getString("latitude", null)!=null)
		 {
				try{
					 latitude=Double.valueOf(prefs.getString("latitude", null));
					 longitude=Double.valueOf(prefs.getString("longitude", null));
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
		}
			 
	  gridLayout=(LinearLayout)findViewById(R.id.layout_gridview);
	  backButton=(ImageButton)findViewById(R.id.back);
	  shareButton=(ImageButton)findViewById(R.id.store_fenxiang);
	  channelName=(TextView)findViewById(R.id.channelname);
	  goodsGrid=(GridView)findViewById(R.id.grid_store);
	  
	  backButton.setOnClickListener(new StoreGoodsCloseListener(this));
   }
	
	

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only the first, so returning to this screen shows the dialog
		// and fetches everything again.
		showProgress();
		loadData();
	}
	
   private void loadData()
   {
	   new Thread(new StoreGoodsLoadTask(this)).start();
   }
   
   final  void fetchGoods() throws Exception
   {
		 String url="/Api/AppCommon/GetTopicStoreGoods";
		 Map<String,String> params=new HashMap<String,String>();
			int pIndex;
			 params.put("topicid", sourceId+"");
			 params.put("lng", longitude+"");
			 params.put("lat", latitude+"");
			 params.put("channelid", channelId+"");
		     // Blocks on the network, so this method must run off the main thread, as loadData
		     // arranges; any exception propagates to the caller.
		     ApiResponse response=ApiClient.postModel(url, params);
		     	if("SUCCESS".equalsIgnoreCase(response.getStatus()))
				 {
			    	hideProgress();
					JSONObject json=(JSONObject) response.getData(); 
					
					String BannerInfo=json.getString("BannerInfo");
					JSONArray bannerArray=new JSONArray(BannerInfo);
					bannerList=new ArrayList<BannerItem>();
					for(pIndex=0;pIndex<bannerArray.length();pIndex++)
					{
						JSONObject sObject=bannerArray.getJSONObject(pIndex);
						BannerItem banner=new BannerItem(sObject);
						bannerList.add(banner);
					}
					
					String goodsinfo=json.getString("GoodsList");
					JSONArray goodsArray=new JSONArray(goodsinfo);
					goodsList=new ArrayList<ProductSummary>();
					for(pIndex=0;pIndex<goodsArray.length();pIndex++)
					{
						JSONObject sObject=goodsArray.getJSONObject(pIndex);
						ProductSummary goodsSum=new ProductSummary(sObject);
						goodsList.add(goodsSum);
					}
					// Sent after both lists are complete but before TopicInfo is read, so code
					// reacting to 2222 can rely on bannerList and goodsList but not on topicTitle
					// or bgColor.
					handler.sendEmptyMessage(2222);
					
					
					String TopicInfo=json.getString("TopicInfo");
					JSONObject tinfo=new JSONObject(TopicInfo);
					topicTitle=tinfo.getString("Title");
					bgColor=tinfo.getString("BgColor");
					// Sent only once title and background colour are set; if TopicInfo is
					// malformed, the exception comes after 2222 was already sent.
					handler.sendEmptyMessage(3333);
					 
				 }	
				 else
				 {
					 // A non-success status only closes the dialog; the lists stay as they were,
					 // which is null on a first load.
					 hideProgress();
				 }
   }
   
   
  /**
   *  Builds the banner pages; the last and first banners are added again at both ends so the pager can loop.
   */
   final void setupBanner()
   {
 	 // Needs bannerList with at least one item, since both ends index it; for banners A, B, C the
 	 // pager gets five views C, A, B, C, A while the data list keeps the three items.
 	 bannerViews =new ArrayList();
	 bannerViews.clear();
	 cycleViewPager=(CycleViewPager)getFragmentManager().findFragmentById(R.id.cycle_viewpager);
	 bannerViews.add(ImageFactory.createBannerView(TopicStoreGoods.this, ((BannerItem) bannerList.get(bannerList.size()-1)).bigImage));
	 for(int i=0;i<bannerList.size();i++)
	 { 
		 bannerViews.add(ImageFactory.createBannerView(TopicStoreGoods.this, ((BannerItem) bannerList.get(i)).bigImage)); 
	 }
	 bannerViews.add(ImageFactory.createBannerView(TopicStoreGoods.this, ((BannerItem) bannerList.get(0)).bigImage));
	 cycleViewPager.setInfiniteLoop(true);
	 // The view list is two longer than bannerList; the pager receives both, plus the click
	 // listener and a start position of 0.
	 cycleViewPager.setData(bannerViews, bannerList, pageListener,0);
	  
	 cycleViewPager.setAutoScrolling(true);
	 cycleViewPager.setScrollInterval(3000 );
	 cycleViewPager.positionIndicators();
   }

   private CycleViewPager.BannerClickListener pageListener=new TopicItemListener(this);
   
   	private void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = LoadingDialog.show(this);
			progressDialog.setLoadingMessage("\u6b63\u5728\u52a0\u8f7d\u4e2d...");
		} 
		progressDialog.show();
	}
}
