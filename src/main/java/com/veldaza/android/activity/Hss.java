/*
 * Runs the home screen: onCreate inflates the layout, binds every view and starts location updates
 * through the application's shared LocationHelper, with BaiduLocationListener as the receiver.
 * loadData and locate show a loading dialog and then fetch off the main thread through
 * HomeDataLoader and StoreTakeOutLoader. The list fields banners, channelItems, ads, shops and
 * takeOutStores are the state these loaders share with the refresh and setup methods, which
 * rebuild adapters and views from them. checkLocation reports its outcome as an empty message on
 * one of the two Handler fields instead of touching views. onStop undoes the registration made in
 * onCreate.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.lib.ImageFactory;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ImageOptions;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.LocationHelper;
import com.veldaza.android.util.MyGridView;
import com.veldaza.android.util.NavigationClickBinder;
import com.veldaza.android.view.ScrollExtend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.CategoryAdapter;
import app.adapter.RestaurantAdapter;
import app.adapter.ShopLogoAdapter;
import com.veldaza.android.activity.AdItem;
import com.veldaza.android.activity.ApiResponse;
import com.veldaza.android.activity.BannerItem;
import com.veldaza.android.activity.ChannelItem;
import com.veldaza.android.activity.StoreItem;

/**
 * The activity is its own page-change, click and item-click listener, so the single onClick and
 * onItemClick below branch on the view id to serve every view registered in initViews.
 */
public class Hss extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private CategoryAdapter channelAdapter;
	private ShopLogoAdapter shopAdapter;
	private RestaurantAdapter takeOutAdapter;
	
	private RelativeLayout goShopLayout;
	private MyGridView shopGrid;
	private ImageView adRight;
	private ImageView adLeft;
	private MyGridView channelGrid;
	private RelativeLayout goTakeOutLayout;
	private ListView takeOutList;
	
	ImageView adImage1, adImage2, adImage3, adImage4;
	ScrollExtend homeScroll;
	private ImageButton searchButton;
	TextView locationText;
	RelativeLayout titleBar;
	LinearLayout noNetLayout;
	Button reconnectButton;
	Dialog dialog;
	TextView errorLogText;
	CycleViewPager cycleViewPager;
	LinearLayout middleBanner;
	private ImageView[] pageIndicators;
	
	private List bannerViews;
	private LocationHelper locationHelper;
	
	SharedPreferences locationPrefs;
	SharedPreferences.Editor locationPrefsEditor;
	
	List banners;
	List channelItems;
	List ads;
	List shops;
	List takeOutStores;
	
	String addressText;
	String cityName;
	String district;
	int pageIndex = 1;
	Double longitude;
    Double latitude;

	/**
	 * Time of the previous back press in milliseconds; it starts at 0, so the first press always
	 * shows the exit toast.
	 */
	private long lastBackTime;

    /**
     * Null whenever no dialog is held; showLoading and dismissLoading rely on this to decide
     * whether to create a new one.
     */
    private LoadingDialog loadingDialog = null;

    Boolean locationReady = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there looks up views
        // in this layout.
        setContentView(R.layout.aaa);
        AppManager.getInstance().addActivity(this);
        locationReady = true;
		initViews();
		locationHelper = ((SpaceApplication)getApplication()).locationHelper;
        // The listener is registered before start so it is already attached when the first
        // location result is delivered.
        locationHelper.registerListener(baiduLocationListener);
        locationHelper.setOption(locationHelper.getDefaultOption());
        locationHelper.start();
        locationText.setText("正在定位...");
	}


	/**
	 * Field initializers run before onCreate, so both handlers exist before any callback or worker
	 * thread can post to them.
	 */
	final Handler networkHandler = new LocationHandler(this);
	final Handler locationHandler = new AddressMessageHandler(this);

	private void initViews() {
		middleBanner = ((LinearLayout) this.findViewById(R.id.middleBinner));
		titleBar = (RelativeLayout) this.findViewById(R.id.home_title);

		
		searchButton = (ImageButton) this.findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);

		// Location details are kept in a private preferences file named "locationInfo"; the editor
		// is opened once here and held in a field.
		locationPrefs = this.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		locationPrefsEditor = locationPrefs.edit();
		
		homeScroll = (ScrollExtend) this.findViewById(R.id.home_scol);
		// Touches on the scroll view go through ScrollBgListener, which swaps the title bar
		// background by scroll depth.
		homeScroll.setOnTouchListener(new ScrollBgListener());
		noNetLayout = (LinearLayout) this.findViewById(R.id.layout_no_net);
		errorLogText = (TextView) this.findViewById(R.id.errorlog);
		reconnectButton = (Button) this.findViewById(R.id.button_reconnect);

		locationText = (TextView) this.findViewById(R.id.tv_locadadrs);
		locationText.setOnClickListener(this);
		
		channelGrid = (MyGridView) this.findViewById(R.id.changgridv);
		channelGrid.setOnItemClickListener(this);

		adImage1 = (ImageView) this.findViewById(R.id.adv1);
		adImage2 = (ImageView) this.findViewById(R.id.adv2);
		adImage3 = (ImageView) this.findViewById(R.id.adv3);
		adImage4 = (ImageView) this.findViewById(R.id.adv4);

		shopGrid = (MyGridView) this.findViewById(R.id.tjshopgridv);
		shopGrid.setOnItemClickListener(this);
		goShopLayout = (RelativeLayout) this.findViewById(R.id.gotjshop_list);
		goShopLayout.setOnClickListener(this);

		takeOutList = (ListView) this.findViewById(R.id.wmchanglistv);
		takeOutList.setOnItemClickListener(this);
		goTakeOutLayout = (RelativeLayout) this.findViewById(R.id.gowmchang_list);
		goTakeOutLayout.setOnClickListener(this);
		findViewById(R.id.wmhuanyipi).setOnClickListener(this);

		adLeft = (ImageView) this.findViewById(R.id.ggaoImg_left);
		adLeft.setOnClickListener(this);
		adRight = (ImageView) this.findViewById(R.id.ggaoImg_right);
		adRight.setOnClickListener(this);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        // With no connected network one message code is sent; with a network but locationReady
        // false another is sent; otherwise onStart posts nothing.
        if (!isNetworkConnected()){
            networkHandler.sendEmptyMessage(12291);
        }else if(!locationReady){
        	networkHandler.sendEmptyMessage(12288);
        }
    }

    /**
     * Setting the field to null after dismissing makes the next showLoading build a fresh dialog
     * rather than reuse a dismissed one.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Creates the dialog only on first use and reuses it on later calls until dismissLoading
     * clears it.
     */
    private void showLoading() {
        if (loadingDialog == null){
            loadingDialog =  LoadingDialog.show(Hss.this);
            loadingDialog.setLoadingMessage("正在加载中...");
        }
        loadingDialog.show();
    }

	/**
	 * All five lists are replaced before the loader thread starts, so HomeDataLoader never sees
	 * entries left from an earlier load.
	 */
	public void loadData() {
		showLoading();
		
		this.banners = new ArrayList<BannerItem>();
		this.channelItems = new ArrayList<ChannelItem>();
		this.takeOutStores = new ArrayList<StoreItem>();
		this.ads = new ArrayList<AdItem>();
		this.shops = new ArrayList<StoreItem>();
		
		Thread t = new Thread(new HomeDataLoader(this));
		t.start();
	}
	
	/**
	 * A single listener instance is handed to the cycle view pager together with the banner items
	 * in setupBanner.
	 */
	private CycleViewPager.BannerClickListener bannerListener = new BannerClickListener2(this);

	/**
	 * banners must hold at least one item: both the get(size - 1) and get(0) calls throw on an
	 * empty list.
	 */
	final void setupBanner() {
		bannerViews = new ArrayList();
		bannerViews.clear();
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
		// 将最后一个ImageView添加进来
		bannerViews.add(ImageFactory.createBannerView(this, ((BannerItem)banners.get(banners.size() - 1)).imageUrl));
		for (int i = 0; i < banners.size(); i++) {
			bannerViews.add(ImageFactory.createBannerView(this, ((BannerItem)banners.get(i)).imageUrl));
		}
		// The list ends up with banners.size() + 2 views, with copies of the last banner in front
		// and the first banner behind, so an infinite loop can wrap at either end; for banners a,
		// b, c the views are c, a, b, c, a.
		bannerViews.add(ImageFactory.createBannerView(this, ((BannerItem)banners.get(0)).imageUrl));

		cycleViewPager.setInfiniteLoop(true);
		// The padded view list goes in together with the unpadded banners list, and the last
		// argument 0 is the starting position.
		cycleViewPager.setData(bannerViews, banners, bannerListener, 0);
		cycleViewPager.setAutoScrolling(true);
		cycleViewPager.setScrollInterval(3000);
		cycleViewPager.positionIndicators();
	}

	/**
	 * The image URL is the fixed image host followed by ad.imagePath, and the same view is then
	 * bound to the ad's link so a tap opens it.
	 */
	final void loadAdImage(AdItem ad, ImageView imageView) {
		SpaceApplication.getImageLoader().displayImage(
			"http://image.localmall.example" + ad.imagePath, 
			imageView,
			new ImageOptions().defaultBannerOptions()
        );
		NavigationClickBinder.bindNavigationClick(this,ad.linkType, ad.linkId, ad.linkName, ad.linkUrl, imageView);
	}

	/**
	 * Builds a new adapter on every call instead of updating the old one, so channelItems must
	 * already hold the final data.
	 */
	final void refreshChannelGrid() {
		channelAdapter = new CategoryAdapter(this, channelItems);
		channelGrid.setAdapter(channelAdapter);
		channelAdapter.notifyDataSetChanged();
	}

	final void refreshShopGrid() {
		shopAdapter = new ShopLogoAdapter(this, shops);
		shopGrid.setAdapter(shopAdapter);
		// The column count is the number of shops, with a floor of 2: lists of 0 or 1 shop still
		// get 2 columns.
		int columns = 2;
		if (shops.size() >= 2)
			columns = shops.size();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Each column asks for 110 dp, turned into pixels with the screen density; if that total
		// is narrower than the screen, the grid is widened to the full screen width.
		int bestWidth = (int)(dm.density * (columns * 110));
		if (bestWidth < screenWidth) {
			bestWidth = screenWidth;
		}
		// Column width splits bestWidth across all columns, less the spacing between them, so
		// every column fits in the grid.
		int bestColumnWidth = (bestWidth - 10 * (columns - 1)) / columns;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bestWidth, LinearLayout.LayoutParams.FILL_PARENT);
        shopGrid.setLayoutParams(params);
        shopGrid.setColumnWidth(bestColumnWidth);
        shopGrid.setHorizontalSpacing(10);
        
        // With NO_STRETCH the computed widths are kept as set, so a grid wider than the screen
        // stays wider and can be scrolled sideways.
        shopGrid.setStretchMode(GridView.NO_STRETCH);
        shopGrid.setNumColumns(columns);
        shopAdapter.notifyDataSetChanged();
	}

	final void refreshTakeOutList() {
		takeOutAdapter = new RestaurantAdapter(this, takeOutStores);
		takeOutList.setAdapter(takeOutAdapter);
		// The list height is fixed to the sum of its rows so the whole list shows inside the outer
		// scroll view.
		fitListViewHeight(takeOutList);
		takeOutAdapter.notifyDataSetChanged();
	}

	final void refreshAds() {
		// The left ad is the first of the list and the right ad the second; a missing one is hidden.
		if(ads.size() > 0){
			adLeft.setVisibility(View.VISIBLE);
			NavigationClickBinder.bindNavigationClick(this,((AdItem)ads.get(0)).linkType, ((AdItem)ads.get(0)).linkId, ((AdItem)ads.get(0)).linkName, ((AdItem)ads.get(0)).linkUrl, adLeft);
			SpaceApplication.getImageLoader().displayImage(
					"http://image.localmall.example" + ((AdItem) ads.get(0)).imagePath, 
					adLeft,
					new ImageOptions().defaultBannerOptions()
		        );
			ViewGroup.LayoutParams lp = adLeft.getLayoutParams();
	        // The ad height is a quarter of the display width, for example 270 px on a 1080 px
	        // wide screen.
	        lp.height = getWindowManager().getDefaultDisplay().getWidth()/4;
	        adLeft.setLayoutParams(lp); 
		}else{
			adLeft.setVisibility(View.GONE);
		}
		if(ads.size() > 1){
			adRight.setVisibility(View.VISIBLE);
			NavigationClickBinder.bindNavigationClick(this,((AdItem)ads.get(1)).linkType, ((AdItem)ads.get(1)).linkId, ((AdItem)ads.get(1)).linkName, ((AdItem)ads.get(1)).linkUrl, adRight);
			SpaceApplication.getImageLoader().displayImage(
					"http://image.localmall.example" + ((AdItem) ads.get(1)).imagePath, 
					adRight,
					new ImageOptions().defaultBannerOptions()
		        );
			ViewGroup.LayoutParams lp = adRight.getLayoutParams();
	        lp.height = getWindowManager().getDefaultDisplay().getWidth()/4;
	        adRight.setLayoutParams(lp);
		}else{
			adRight.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads only the take-out stores, on a worker thread started through StoreTakeOutLoader,
	 * with the loading dialog shown first.
	 */
	public void locate() {
		showLoading();
		
		Thread t = new Thread(new StoreTakeOutLoader(this));
		t.start();
	}

	/**
	 * Returns an empty list when the status is not SUCCESS or the data array is null or empty;
	 * JSON errors and request failures are thrown to the caller. The call blocks, so it belongs on
	 * a worker thread.
	 */
	final List fetchTakeOutStores() throws Exception {
		List list = new ArrayList<StoreItem>();
		String imgUrl = "api/AppIndex/ChangeTakeOutStore?lng="+longitude+"&lat="+latitude;
		ApiResponse ar = ApiClient.get(imgUrl);
		if ("SUCCESS".equalsIgnoreCase(ar.getStatus())) {
			JSONArray jsonArr = (JSONArray)ar.getData();
			if (jsonArr != null && jsonArr.length() > 0) {
				for (int i = 0 ; i < jsonArr.length(); i ++) {
				    JSONObject obj = jsonArr.getJSONObject(i);
				    StoreItem as = new StoreItem(obj);
				    list.add(as);
				}
			} 
		}
		return list;
	}

	/**
	 * Returns true as soon as any network reports CONNECTED, and false when the service or the
	 * network array is missing.
	 */
	public boolean isNetworkConnected() {
        boolean isNetworkConnected = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] nets = cm.getAllNetworkInfo();
            if (nets != null && nets.length > 0) {
                for (int i = 0; i < nets.length; i++) {
                    if (nets[i].getState() == NetworkInfo.State.CONNECTED) {
                        isNetworkConnected = true;
                        break;
                    }
                }
            }
        }
        return isNetworkConnected;
	}
	
	/**
	 * The same listener instance is registered in onCreate and unregistered in onStop; the
	 * unregister call needs that same reference.
	 */
	private BDLocationListener baiduLocationListener = new BaiduLocationListener(this);
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_locadadrs:
			// The location search screen is started for a result under request code 12345, so its
			// reply comes back tagged with that code.
			startActivityForResult(new Intent(Hss.this, SearchlocadActivity.class), 12345);
			break;
		case R.id.search_btn:
			startActivity(new Intent(Hss.this,SearchActivity.class));
			break;
		case R.id.gowmchang_list:
			Intent intent2 = new Intent(Hss.this,RestaurantNearbyListActivity.class);
			// Leads to the same list screen as channel 1 in the channel grid, with the channel id
			// and name given directly.
			intent2.putExtra("ChannelID", 1);
			intent2.putExtra("Channelname", "外卖");
			startActivity(intent2);
			break;
		case R.id.wmhuanyipi:
			locate();
			break;
		case R.id.ggaoImg_left:
			// Before the ads load a tap does nothing; after, the bound listener opens the ad.
			if (ads != null && ads.size() > 0) {
				NavigationClickBinder.bindNavigationClick(this,((AdItem)ads.get(0)).linkType, ((AdItem)ads.get(0)).linkId, ((AdItem)ads.get(0)).linkName, ((AdItem)ads.get(0)).linkUrl, adLeft);
				adLeft.performClick();
			}
			break;
		case R.id.ggaoImg_right:
			if (ads != null && ads.size() > 1) {
				NavigationClickBinder.bindNavigationClick(this,((AdItem)ads.get(1)).linkType, ((AdItem)ads.get(1)).linkId, ((AdItem)ads.get(1)).linkName, ((AdItem)ads.get(1)).linkUrl, adRight);
				adRight.performClick();
			}
			break;
		}
	}

	/**
	 * Each of the three adapter views has its own branch; pos indexes the list field that backs
	 * the matching adapter.
	 */
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		switch (parent.getId()) {
		case R.id.changgridv:
			if (channelItems != null && channelItems.size() > 0) {
				Intent intent = null;
				final Integer cid = ((ChannelItem)channelItems.get(pos)).channelId;
				final String channelName = ((ChannelItem)channelItems.get(pos)).channelName;
				final boolean isOnline = ((ChannelItem)channelItems.get(pos)).online;
				// Channels not marked online only show a "coming soon" toast and open nothing.
				if(!isOnline){
					Toast.makeText(this, "即将上线， 尽请期待", Toast.LENGTH_SHORT).show();
				}else{
					// Only ids 1 and 3 to 7 open a screen; any other online channel id does
					// nothing on tap.
					switch(cid){
					case 1:
						intent = new Intent(Hss.this,RestaurantNearbyListActivity.class);
						intent.putExtra("ChannelID", cid);
						intent.putExtra("Channelname", channelName);
						startActivity(intent);
						break;
					case 3:
						intent = new Intent(Hss.this,FlowerchanActivity.class);
						intent.putExtra("ChannelID", cid);
						startActivity(intent);
						break;
					case 4:
						intent = new Intent(Hss.this,ChaoshiActivity.class);
						intent.putExtra("ChannelID", cid);
						intent.putExtra("Channelname", channelName+"频道");
						startActivity(intent);
						break;
					// Channels 4 and 5 both open ChaoshiActivity; only the id passed along
					// differs, and the name gets the channel suffix.
					case 5:
						intent = new Intent(Hss.this,ChaoshiActivity.class);
						intent.putExtra("ChannelID", cid);
						intent.putExtra("Channelname", channelName+"频道");
						startActivity(intent);
						break;
					case 6:
						intent = new Intent(Hss.this,EGouActivity.class);
						intent.putExtra("ChannelID", cid);
						startActivity(intent);
						break;
					case 7:
						intent = new Intent(Hss.this,TicketActivity.class);
						intent.putExtra("Channelname", channelName+"频道");
						// This branch passes ChannelID as a String, while every other branch
						// passes the Integer.
						intent.putExtra("ChannelID", ""+cid);
						startActivity(intent);
						break;
					}
				}
			}
			break;
		case R.id.tjshopgridv:
			StoreItem as = (StoreItem) shops.get(pos);
			if (as != null) {
				// Channel 1 shops open a shop page keyed "merchantID", channels 3, 4 and 5 open a
				// store page keyed "storeId", and all other channels open the channel screen
				// itself.
				if(as.channelId == 1){
					Intent intent = new Intent();
					intent.putExtra("merchantID", as.id);
					intent.setClass(Hss.this, NewShopcontentActivity.class);
					Hss.this.startActivity(intent);
				}else if(as.channelId==4 || as.channelId==5 || as.channelId==3 ){
					Intent intent = new Intent();
					intent.putExtra("storeId", as.id);
					intent.setClass(this, FlowerStoreAct.class);
					Hss.this.startActivity(intent);
				}else{
					Intent iGou =
							new Intent(this,EGouActivity.class);
					iGou.putExtra("ChannelID", as.channelId);
					this.startActivity(iGou);
				}
			}
			break;
		case R.id.wmchanglistv:
			// The item comes from the adapter rather than from takeOutStores, so it matches
			// whatever list the adapter was built with.
			StoreItem s = (StoreItem)parent.getItemAtPosition(pos);
			if (s != null) {
				Intent intentstore = new Intent();
				intentstore.putExtra("merchantID", s.id);
				intentstore.setClass(this, NewShopcontentActivity.class);
				this.startActivity(intentstore);
			}
			break;
		}
	}
	
	/**
	 * Measures every row to add up the height and then adds one divider between each pair of rows;
	 * example: 3 rows of 120 px with 2 px dividers give 360 + 4 = 364 px.
	 */
	public void fitListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// Passing 0 for both specs measures with an unspecified size, so each row reports its
			// natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Marks the indicator at pos as focused and sets every other indicator to the normal
	 * background.
	 */
	@Override
	public void onPageSelected(int pos) {
		for(int i=0;i<pageIndicators.length;i++){
			pageIndicators[pos].setBackgroundResource(R.drawable.page_indicator_focused);
			if (pos != i) {
				pageIndicators[i].setBackgroundResource(R.drawable.page_indicator2);
			}
		}
	}

	class ScrollBgListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int h = homeScroll.getScrollY();
				// Scroll depth of 180 px or less keeps the transparent-style top background, and
				// anything deeper switches to the solid one.
				if(h <= 180){
					titleBar.setBackgroundResource(R.drawable.index_bg_top_icon);
				}
				if(h > 180){
					titleBar.setBackgroundResource(R.drawable.bg_top_icon);
				}
				break;
			}
			// Returning false leaves the event unconsumed, so the scroll view still scrolls.
			return false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			long backTime = 2000;
			// Two back presses less than 2000 ms apart close every activity and end the process;
			// example: presses 1500 ms apart exit, presses 2500 ms apart only show the toast again
			// and restart the wait.
			if (System.currentTimeMillis() - lastBackTime < backTime) {
				AppManager.getInstance().finishAllActivities();
				System.exit(0);
				return true;
			} else {
				Toast.makeText(this, "再按一次退出邻里优选", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			}
			// The key is consumed, so the tab host does not handle this back press either.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A blocking request that compares the current and stored coordinates; success posts to
	 * networkHandler, any other status posts to locationHandler, and request failures are thrown.
	 */
	public void checkLocation(String lng0, String lat0, String lng1, String lat1) throws Exception {
		String url = "api/Common/CheckLocation?CurrentLng="+lng0+"&CurrentLat="+lat0+"&HistoryLng="+lng1+"&HistoryLat="+lat1;
		ApiResponse ar = ApiClient.get(url);
		if ("SUCCESS".equalsIgnoreCase(ar.getStatus())) {
			networkHandler.sendEmptyMessage(12288);
		} else {
			locationHandler.sendEmptyMessage(36867);
		}
	}

	@Override
	protected void onStop() {
		// Reverses the registration and start done in onCreate, so no location callbacks reach
		// this activity while it is stopped.
		locationHelper.unregisterListener(baiduLocationListener);
		locationHelper.stop();
		super.onStop();
	}
}
