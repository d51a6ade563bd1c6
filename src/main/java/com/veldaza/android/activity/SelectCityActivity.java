/*
 * Lets the user pick a city, with two jobs running in parallel. The location SDK detects the
 * current city, and a background SelectCitySortTask loads the city list. Both report to the UI
 * through uiHandler messages, and the loading dialog and header click state depend on those
 * messages. An OwnListView letter bar jumps through the list using letterIndex, which maps an
 * initial letter to the first list position with that letter. A floating TextView overlay is added
 * to the WindowManager in onCreate and removed in onDestroy.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.OwnListView;
import address.City;
import com.veldaza.android.activity.ApiResponse;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCityActivity extends BaseActivity {
	
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	private ImageView backView; // 返回按钮
	TextView currentCityView; // 当前城市
	ListView cityListView; // 城市列表
	private LinearLayout headerLayout;
	private LoadingDialog loadingDialog = null;
	
	/**
	 * Keys are one-letter uppercase strings and values are list positions. The map is filled by
	 * buildLetterIndex.
	 */
	HashMap letterIndex = new HashMap(); // 拼音-索引映射
	
	List cities; // 所有城市
	ArrayList hotCities = new ArrayList(); // 热门城市
	CityAdapter adapter;
	
	String currentCity;
	
	boolean located;
	
	/**
	 * Static, so it is shared by every instance. onCreate assigns it before calling the static
	 * startLocation, which depends on it being set.
	 */
	static LocationClient locationClient2 = null;
	private static LocationClientOption locationOption = null;
		
	private CityLocationListener locationListener = new CityLocationListener();
	
	final Handler uiHandler = new SelectCityHandler(this);
	
	OwnListView ownListView;
    TextView overlayView;
    CityHideOverlayTask hideTask;
    Handler handler;
    WindowManager windowManager;
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// Stops location updates only if the client was started, since startLocation can fail
    	// silently.
    	if (locationClient2.isStarted()) {
    		locationClient2.stop();
        }
    	
    	// Views added directly to the WindowManager stay attached after the activity ends unless
    	// they are removed. This call pairs with addOverlay in onCreate.
    	windowManager.removeView(overlayView);
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_city_page); 
        AppManager.getInstance().addActivity(this);
        showLoading();
		
		prefs = this.getSharedPreferences("locationInfo", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		currentCityView = (TextView) this.findViewById(R.id.current_city);
		
        cityListView = (ListView) this.findViewById(R.id.city_list);
        headerLayout = (LinearLayout) this.findViewById(R.id.layout3);
        backView = (ImageView) this.findViewById(R.id.select_back);
        
        ownListView = (OwnListView) findViewById(R.id.ownlist);
        hideTask = new CityHideOverlayTask();
        handler = new Handler();
        addOverlay();
        
        // The current-city header shows a "locating" message and ignores taps until a location
        // result arrives.
        currentCityView.setText("正在定位，请稍候...");
    	headerLayout.setClickable(false);
    	currentCityView.setClickable(false);
        
		locationClient2 = new LocationClient(this);
		locationClient2.registerLocationListener(locationListener);
		startLocation();
		
		// cities starts out null in a new instance, so the first creation always takes the
		// background-task branch. Message 4098 is posted directly only when a list is already
		// present.
		if (cities == null || cities.size() == 0) {
        	new Thread(new SelectCitySortTask(this)).start();
        } else {
        	uiHandler.sendEmptyMessage(4098);
        }
        
        headerLayout.setOnClickListener(new SelectCityConfirmClickListener(this));
        ownListView.setOnLetterChangedListener(new SelectCityIndexListener(this));
        backView.setOnClickListener(new SelectCityCloseClickListener(this));
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
    }
    
    /**
     * Copies the raw list into a typed array, casting each element to City.
     */
    public City[] getCityArray() {
        City cityArray[] = new City[cities.size()];
        for(int i=0;i<cities.size();i++){
        	cityArray[i] = (City)cities.get(i);
        }
        return cityArray;
    }
    
    /**
     * Walks cities in order and records the first position of each run of equal cityCode initials.
     * Example: codes "beijing", "baoding", "changsha" give B→0 and C→2. If a letter appears again
     * later, that later position overwrites the earlier one. "#" is always mapped to 0, the top of
     * the list.
     */
    public void buildLetterIndex() {
    	for(int i=0;i<cities.size();i++){
    		char initial = ((City)cities.get(i)).cityCode.toUpperCase().substring(0,1).charAt(0);
    		String letter = new StringBuilder(String.valueOf(initial)).toString().toUpperCase();

    		String lastLetter= "";
    		if (i-1 >= 0) {
    			lastLetter = new StringBuilder(String.valueOf(((City)cities.get(i-1)).cityCode.toUpperCase().substring(0,1).charAt(0))).toString().toUpperCase();
    		}
    		if(!lastLetter.equals(letter)){
    			letterIndex.put(letter, i);
    		}
    	}
    	letterIndex.put("#", 0);
    }
    
    /**
     * Hides the letter overlay. It is posted to handler after the letter bar changes.
     */
    public class CityHideOverlayTask implements Runnable {
        public void run() {
            overlayView.setVisibility(View.INVISIBLE);
        }
    }
    
    // 将悬浮窗口加到窗口视图中
    private void addOverlay() {     
        overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay_layout, null);
        overlayView.setVisibility(View.INVISIBLE);
        
        // The overlay is neither focusable nor touchable, so touches pass through to the list
        // beneath it. TRANSLUCENT lets it draw with transparency.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        
        windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayView, lp);
    }
    
    /**
     * Requests high-accuracy fixes with a 5000 ms timeout and bd09ll coordinates.
     * setIsNeedAddress(true) is set so that results carry a city name for the listener.
     * setScanSpan is applied to the option object after it has been handed to the client. Any
     * exception is caught and ignored.
     */
    public static void startLocation() {
    	try {
    		locationOption = new LocationClientOption();
    		locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    		locationOption.setTimeOut(5000);
    		locationOption.setCoorType("bd09ll");
    		locationOption.setIsNeedAddress(true);
    		locationClient2.setLocOption(locationOption);
    		locationOption.setScanSpan(1000);
    		locationClient2.start();
    	} catch (Exception e) {
    	}
    }
    
    /**
     * Clears the field after dismissing so that the next showLoading creates a new dialog.
     */
    final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Creates the dialog only on the first call, then shows it, so repeated calls reuse one
	 * instance.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}
	
	/**
	 * Returns the id of the first city whose title equals cityName, not its list index. Returns 0
	 * when nothing matches or the list is null or empty.
	 */
	public int getCityPosition(String cityName) {
		if (cities != null && cities.size() > 0) {
			Iterator<City> iterator = cities.iterator();
            while (iterator.hasNext()) {
                City city = iterator.next();
                if (city.title.equals(cityName)) {
                	return city.id;
                }
            }
		}
		return 0;
	}
    
	/**
	 * Status is compared with "SUCCESS" without regard to case. On any other status an empty list
	 * is returned. The data field is cast to JSONArray, so the response must carry an array there.
	 */
	public List fetchCities() throws Exception {
		List list = new ArrayList();
		
		String apiMethod = String.format("api/Common/GetCityList");
		ApiResponse response = ApiClient.request(apiMethod);

		if (response.getStatus().equalsIgnoreCase("SUCCESS")) {
			JSONArray jsonList = (JSONArray) response.getData();
			for (int index = 0; index < jsonList.length(); index ++) {
				JSONObject json = jsonList.optJSONObject(index);
				City city = new City(json);
				list.add(city);
			}
			return list;
		} else {
			return list;
		}
	}
	
	class CityAdapter extends BaseAdapter {

		public int getCount() {
			return cities.size();
		}

		/**
		 * Returns the boxed position rather than the City. Callers look up cities themselves.
		 */
		public Object getItem(int i) {
			return Integer.valueOf(i);
		}

		public long getItemId(int i) {
			return (long) i;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
    		CityViewHolder viewHolder;
    		
    		if (convertView == null) {
    			viewHolder = new CityViewHolder();
    			convertView = LayoutInflater.from(SelectCityActivity.this.getApplicationContext()).inflate(R.layout.citytext, null);
    			viewHolder.cityName = (TextView) convertView.findViewById(R.id.city_text);
    			viewHolder.cityType = (TextView) convertView.findViewById(R.id.cityType);
    			convertView.setTag(viewHolder);
    		} else {
    			viewHolder = (CityViewHolder) convertView.getTag();
    		}

    		// Assumes the hot cities come first in cities, followed by the full list. Example:
    		// with 5 hot cities, a "热门城市" header appears at row 0 and a "全部城市" header at row 5.
    		// When hotCities is empty, the type label's visibility is not touched.
    		if (hotCities != null && hotCities.size() > 0) {
    			if (position == 0) {
    				viewHolder.cityType.setText("热门城市");
    				viewHolder.cityType.setVisibility(View.VISIBLE);
    			} else if (position == hotCities.size()) {
    				viewHolder.cityType.setText("全部城市");
    				viewHolder.cityType.setVisibility(View.VISIBLE);
    			} else {
    				viewHolder.cityType.setVisibility(View.GONE);
    			}
    		}
    		
    		viewHolder.cityName.setText(((City) cities.get(position)).title);
    		
    		return convertView;
		}
	}
	
	/**
	 * Orders cities by title using Chinese-locale collation, so Chinese names sort in that
	 * locale's order.
	 */
	class CityComparator implements Comparator {
		
		Collator collator;
		
		public int compare(Object one, Object two) {
			return compareByName((City)one, (City)two);
		}

		/**
		 * Reduces the collator result to exactly 1, 0 or -1. The collator may be called twice for
		 * the same pair.
		 */
		public int compareByName(City a, City b) {
			if (collator.compare(a.title, b.title) > 0)
				return 1;
			return collator.compare(a.title, b.title) >= 0 ? 0 : -1;
		}

		CityComparator() {
			collator = Collator.getInstance(Locale.CHINA);
		}
		
	}
	
	class CityViewHolder {
    	TextView cityName;
    	TextView cityType;
    }

	private class CityLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdlocation) {
			// A null fix is ignored. A fix with a null or empty city name posts 4100. Any other
			// fix stores the name in currentCity and posts 4097.
			if(bdlocation != null) {
				currentCity = bdlocation.getCity();
				if(currentCity == null || "".equals(currentCity))
		               uiHandler.sendEmptyMessage(4100);
		           else
		               uiHandler.sendEmptyMessage(4097);
			}
		}
        
        public void handleLocation(BDLocation location) {
			
		}
        
    }
	
}
