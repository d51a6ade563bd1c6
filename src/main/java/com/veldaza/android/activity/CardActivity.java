/*
 * Lists merchant cards one page at a time, filtered by type, by area or distance, and by score. A
 * location is needed first. If "locationInfo" holds a cached city, the stored coordinates are used
 * and message 4097 is posted at once. Otherwise a location client runs, and LocationReceiver
 * caches the result and posts 4097 on success or 4098 when no address comes back.
 * CardActivityHandler then drives the next steps. Each load starts a worker thread whose runnable
 * calls fetchCards, which reads the filter fields, page index and coordinates at request time.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;
import com.veldaza.android.util.ExpandTabView;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.LocationHelper2;
import com.veldaza.android.util.ViewArea;
import com.veldaza.android.util.ViewDistance;
import com.veldaza.android.view.ScoreView;
import com.veldaza.android.view.TypeView;
import app.adapter.CardListAdapter;
import com.veldaza.android.activity.ApiResponse;
import app.model.MerchantSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardActivity extends BaseActivity {
	
	private ImageButton backButton;
	 ListView cardList; // 商家列表
	 TextView loadMoreText;
	private View loadMoreView; // 加载更多视图
	  CardListAdapter cardLoader;
	 /**
	  * Stays null until an area is chosen. String.valueOf then sends the text "null" for areaID.
	  */
	 Integer areaId; // 选择商圈ID
	 /**
	  * Sent as the distance parameter only in nearby mode.
	  */
	 String nearbyDistance = "100000"; // 选择距离
	 TypeView typeView;
	 ViewDistance distanceView;
	 ScoreView scoreView;
	 ViewArea areaView;
	 private ExpandTabView expandTabView;

	 List cards = new ArrayList();
	 List pendingCards = new ArrayList();
	private boolean footerShown = false;
	private LoadingDialog loadingDialog = null; // 加载时显示
	
	/**
	 * Sent with every request. refreshCards sets it back to 1.
	 */
	int pageIndex = 1;
	
	private SharedPreferences prefs;
	
	private SharedPreferences.Editor prefsEditor;
	
    private ArrayList filterViews = new ArrayList();
    private ArrayList filterTitles = new ArrayList();
	
	private LocationClient locationClient = null;
    
	private Double latitude;
	
	private Double longitude;
	
	private String cityName; 
	
	private  String address;
	

    private LocationReceiver locationReceiver = new LocationReceiver();
	
	 private LocationClientOption locationOption = null;
	 
	 /**
	  * Chooses both the request endpoint and whether the second filter tab is distance or area.
	  */
	 private boolean isFromNearby=false;
	
	 /**
	  * Sent as merchantType with every request.
	  */
	 int merchantType =1;

	 Handler handler = new CardActivityHandler(this);
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_page);

		bindViews(); // 绑定控件

			
        Intent intent = getIntent();
        isFromNearby =intent.getBooleanExtra("isFromNearBy", false);
		prefs = this.getSharedPreferences("locationInfo",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// A cached city name means a location was already stored, so the location client is
		// neither created nor started.
		String strCity = prefs.getString("cityName", null);
		if (strCity == null) {
        	locationClient = new LocationClient(this);
            locationClient.registerLocationListener(locationReceiver);
        	startLocation();
        }
		else {
			String strLat=prefs.getString("latitude", null);
			// If a city is cached but latitude is not, no message is posted and no location is
			// requested.
			if (strLat != null) {
				// Parses the strings written by LocationReceiver as latitude + "". Longitude is
				// read on the assumption that it was stored together with latitude.
				this.latitude = Double.valueOf(prefs.getString("latitude", null));
				this.longitude = Double.valueOf(prefs.getString("longitude", null));
				this.address = prefs.getString("address", null);
				// This is the same message LocationReceiver sends after it gets a non-empty
				// address.
				handler.sendEmptyMessage(4097);
			}
        }

		cardList.setOnItemClickListener(new CardItemClickListener(this));
		loadMoreView.setOnClickListener(new CardReloadClickListener(this));
		backButton.setOnClickListener(new CardCloseClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// The client exists only when no cached city was found, hence the null check.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationReceiver);
			locationClient.stop();
		}
		super.onDestroy();
	}
	  /**
	   * Sets a 5000 ms timeout, gcj02 coordinates and a detailed address type, so that getAddrStr
	   * can return an address in the callback.
	   */
	  public void startLocation() {
			try {
				locationOption = new LocationClientOption();
				locationOption.setTimeOut(5000);
				locationOption.setCoorType("gcj02");
				locationOption.setAddrType("detail");
				locationOption.setProdName("YOUR_PRODUCT_NAME");
				locationClient.setLocOption(locationOption);
				locationClient.start();
			} catch (Exception e) {
			}
		}

	/**
	 * 绑定页面控件
	 */
	private void bindViews() {
		cardList = (ListView) findViewById(R.id.card_list);
		
		// The load-more footer is inflated here but only attached to the list by showFooter.
		loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_more, null);
		loadMoreText = (TextView) loadMoreView.findViewById(R.id.load_text);
		backButton = (ImageButton) findViewById(R.id.card_back);
	}

	final void startBackgroundLoad() {
		new Thread(new CardCountLoadRunnable(this)).start();
	}
	

	/**
	 * Unlike refreshCards, this leaves pageIndex as it is.
	 */
	final void loadMoreCards() {
		showLoading();
		new Thread(new CardPrefetchRunnable(this)).start();
	}

	final void refreshCards() {
		// A filter change starts again from the first page.
		pageIndex = 1;
		showLoading();
		new Thread(new CardLoadDataRunnable(this)).start();
	}

	/**
	 * Blocking call that must run off the main thread. Null latitude or longitude are sent as the
	 * text "null". The empty-result rule matches the box-type fetch: a non-SUCCESS status or empty
	 * data gives an empty list.
	 */
	final List fetchCards() throws Exception {
		String url="";
		List result = new ArrayList();
		Map params = new HashMap();
		// Nearby mode posts a distance to the nearby endpoint. Otherwise the area ID goes to the
		// plain list endpoint.
		if (isFromNearby ) {
			
			url = "ecard!nearbyCardList.do";
			params.put("distance", String.valueOf(nearbyDistance));
			
		}
		else {
			url = "ecard!cardList.do";
			params.put("areaID", String.valueOf(areaId));
		}
		params.put("cityID", String.valueOf(AppConfig.cityId));
		params.put("longitude", String.valueOf(this.longitude));
		params.put("latitude", String.valueOf(this.latitude));
		params.put("merchantType", String.valueOf(this.merchantType));
		params.put("pageIndex", String.valueOf(this.pageIndex));
		ApiResponse response = ApiClient.post(url, params);
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			JSONArray data = (JSONArray) response.getData();
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject obj = data.getJSONObject(i);
					MerchantSummary merchant = new MerchantSummary(obj);
					result.add(merchant);
				}
			}
		}
		return result;
	}

	/**
	 * 初始化栏目
	 */
	final void initFilterTabs() {
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		typeView = new TypeView(this);
		distanceView = new ViewDistance(this);
		scoreView = new ScoreView(this);
		areaView = new ViewArea(this);

		filterTitles.add("美食");
		filterTitles.add("排序");
		filterViews.add(typeView);
		if (isFromNearby ) {
			filterViews.add(distanceView);
			filterTitles.add("距离");
		}
		else {
			filterViews.add(areaView);
			filterTitles.add("商圈");
		}
		
		filterViews.add(scoreView);

		expandTabView.initTabs(filterTitles, filterViews);
	    expandTabView.setTabTitle(typeView.getSelectedType(), 0);
	    if (isFromNearby ) {
	       expandTabView.setTabTitle(distanceView.getTitle(), 1);
	    }
	    else {
		   expandTabView.setTabTitle(areaView.getSelectedText(), 1);
	    }
		expandTabView.setTabTitle(scoreView.getSelectedText(), 2);
	}

	/**
	 * 初始化栏目选择事件
	 */
	final void setFilterListeners() {
		// Listeners are set on all four views, including whichever of distance and area was not
		// given a tab.
		typeView.setOnTypeSelectedListener(new CardTypeListener(this));
		distanceView.setOnSelectListener(new CardDistanceListener(this));
		scoreView.setOnScoreListener(new CardScoreListener(this));
		areaView.setOnSelectListener(new CardViewAreaListener(this));
	}

	/**
	 * Always closes the popup. The title changes only when the view has a tab and the text
	 * differs. For example, scoreView maps to index 2, while the unused distance or area view maps
	 * to -1 and only dismisses.
	 */
	void updateFilterTab(View view, String text) {
		expandTabView.dismissPopup();
		int idx = indexOfFilterView(view);
		if (idx >= 0) {
			if (!expandTabView.getTabTitle(idx).equals(text)) {
				expandTabView.setTabTitle(text, idx);
			}
		}
	}

	private int indexOfFilterView(View view) {
		for (int i = 0; i < filterViews.size(); i++) {
			// Matches by reference, not equals, so it finds only the exact view instance given to
			// initTabs.
			if (filterViews.get(i) == view) {
				return i;
			}
		}
		return -1;
	}

	final void dismissLoading() {
		// Clearing the field makes the next showLoading create a new dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	final void showLoading() {
		// The dialog is created on first use and reused until dismissLoading clears it.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	public void showFooter() {
		// The flag stops the same footer view from being added twice.
		if (!footerShown) {
			footerShown = true;
			cardList.addFooterView(loadMoreView);
		}
		loadMoreText.setText("更多");
	}

	public void hideFooter() {
		if (footerShown) {
			cardList.removeFooterView(loadMoreView);
			footerShown = false;
		}
		loadMoreText.setText("更多");
	}

    /**
     * Saves each fix to preferences so later launches skip locating. A null location is ignored
     * and no message is sent.
     */
    private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					cityName = LocationHelper2.extractCity(location.getCity());
					address = location.getAddrStr();
					prefsEditor.putString("latitude", latitude + "");
					prefsEditor.putString("longitude", longitude + "");
					prefsEditor.putString("cityName", cityName);
					prefsEditor.putString("address", address);
					prefsEditor.commit();
					if (address != null && !"".equals(address)) {
						 handler.sendEmptyMessage(4097);
					}
					else {
						//抱歉网络异常，不能获取您当前的位置！
						handler.sendEmptyMessage(4098);
					}
					
				}
		}
		
		public void handleLocation(BDLocation location) {
		}
    }
}
