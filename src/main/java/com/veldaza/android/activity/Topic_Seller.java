/*
 * Shows a topic page of stores: every onStart posts the topic, channel and stored location on a
 * background thread, and turns the reply into banner items, store summaries and a title, messaging
 * the handler as each part is ready. fetchStore fills bannerList, stores and title for setupBanner
 * and the handler to read on the UI thread. Unlike the goods screen, the fetch here never
 * dismisses the progress dialog; hideProgress is package-visible and is not called within this
 * class.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.lib.ImageFactory;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyApplication;

import app.adapter.StoreAdapter;
import com.veldaza.android.activity.ApiResponse;
import com.veldaza.android.activity.BannerItem;
import app.model.StoreSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Topic_Seller extends Activity{

	private SharedPreferences prefs;
	private Double latitude;
	private Double longitude;
	private ImageButton backButton;
	private ImageButton searchButton;
	private  int currentPage = 1;
	 List stores;
	 private String sortKey;
	 private StoreSummary store;
	 private  int  sourceId;
	 private int channelId ;
	 private  LoadingDialog progressDialog=null;
	 private List bannerViews;
	 List bannerList;
	 ListView storeList;
	 CycleViewPager cycleViewPager;  
	 StoreAdapter storeAdapter;
	 TextView channelName;
	 String title;
	 /**
	  * Assigned anew by every loadData call, before the worker thread starts, so the thread always
	  * posts to the handler created for that load.
	  */
	 Handler handler;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.topic_seller); 
		MyApplication.getInstance().addActivity(this);
		initViews();
	}
	
	private void initViews()
	{
		 // A missing latitude leaves both coordinates null, and they are then sent as the text
		 // null.
		 prefs=getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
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
		 
	  backButton=(ImageButton)findViewById(R.id.back);
	  searchButton=(ImageButton)findViewById(R.id.SearchButton);
	  storeList=(ListView)findViewById(R.id.topicStore_List);  
	  channelName=(TextView)findViewById(R.id.channelname);
	  backButton.setOnClickListener(new SellerCloseListener(this));
	  storeList.setOnItemClickListener(new SellerShopClickListener(this));
	  // Extras are read after the views are wired; both default to -1 when absent.
	  channelId=getIntent().getIntExtra("ChannelID", -1);
	  sourceId=getIntent().getIntExtra("SourceID", -1);
	}
	

   @Override
  protected void onStart() { 
	super.onStart();
	showProgress();
	loadData();
}
   private  void loadData()
   {
	   handler=new SellerHandler(this);
	   new Thread(new SellerLoadTask( this)).start(); 
   }

   
   final void fetchStore()  
   {
		 String url="/api/AppCommon/GetTopicStore";
		 Map<String,String> params=new HashMap<String,String>();
			int pIndex;
		    
			params.put("topicid", sourceId+"");
			params.put("lng", longitude+"");
			params.put("lat", latitude+"");
			params.put("channelid", channelId+"");
			
			try {
				// Network call on the worker thread; any exception, including malformed JSON, is
				// caught below and only printed, so no message reaches the handler.
				ApiResponse response=ApiClient.postModel(url, params);
				// A non-success status sends no message at all.
				if("SUCCESS".equalsIgnoreCase(response.getStatus()))
				{ 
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
						
					// StoreInfo, like BannerInfo and TopicInfo, is a string holding JSON and is
					// parsed again; an empty array leaves stores empty but still sends 2222.
					String storeInfo=json.getString("StoreInfo");
					JSONArray storeArray=new JSONArray(storeInfo);
					stores=new ArrayList<StoreSummary>();
					for(pIndex=0;pIndex<storeArray.length();pIndex++)
					{
						JSONObject sObject=storeArray.getJSONObject(pIndex);
						// This local shadows the store field, which therefore stays unset.
						StoreSummary store=new ApiModels.StoreSummary(sObject);
						stores.add(store);
					}
					// Sent once banners and stores are both built, before the title is read, so
					// 2222 handling can use bannerList and stores but not title.
					handler.sendEmptyMessage(2222);
					
					String TopicInfo=json.getString("TopicInfo");
					JSONObject tinfo=new JSONObject(TopicInfo);
					title=tinfo.getString("Title"); 
					handler.sendEmptyMessage(3333);
				}
			} catch (Exception e) { 
				e.printStackTrace();
			} 
   }
   		 	 
		final void hideProgress() {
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
	   
		/**
		 *  Builds the banner pages; the last and first banners are added again at both ends so the pager can loop.
		 */
		final void setupBanner()
		{
		 // bannerList must hold at least one item because both ends index it; with a single banner
		 // A the pager gets A, A, A.
		 bannerViews =new ArrayList();
		 bannerViews.clear();
		 cycleViewPager= (CycleViewPager)getFragmentManager().findFragmentById(R.id.cycle_viewpager);
		 bannerViews.add(ImageFactory.createBannerView(Topic_Seller.this, ((BannerItem) bannerList.get(bannerList.size()-1)).bigImage));
		 for(int i=0;i<bannerList.size();i++)
		 { 
			 bannerViews.add(ImageFactory.createBannerView(Topic_Seller.this, ((BannerItem) bannerList.get(i)).bigImage)); 
		 }
		 bannerViews.add(ImageFactory.createBannerView(Topic_Seller.this, ((BannerItem) bannerList.get(0)).bigImage));
		 cycleViewPager.setInfiniteLoop(true);
		 // The padded views and the original items go in together, with the click listener and
		 // start index 0; the pager fragment must already be in the layout.
		 cycleViewPager.setData(bannerViews, bannerList, pageListener,0);
		  
		 cycleViewPager.setAutoScrolling(true);
		 cycleViewPager.setScrollInterval(3000 );
		 cycleViewPager.positionIndicators();
		}

	   private CycleViewPager.BannerClickListener pageListener=new SellerPageClickListener(this);
}
