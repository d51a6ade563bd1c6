/*
 * Shows a channel landing screen: a header with a banner carousel and a grid of goods sits above a
 * pull-to-refresh list of stores. onCreate reads ChannelID, builds the views and calls loadData,
 * which resets the lists and starts a worker thread. fetchHomeData requests the channel index with
 * the saved coordinates, fills banners and goodsList, and posts a message to handler.
 * fetchStoreList returns one page of StoreDetail items. setupBanners and refreshGoods then bind
 * the banner and goods lists to the carousel and the grid.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.R;
import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.lib.ImageFactory;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyApplication;
import com.veldaza.android.util.MyGridView;

import app.adapter.RestaurantAdapter;
import app.adapter.ShowcaseAdapter;
import app.model.HomeBanner;
import app.model.KeyValue;
import app.model.StoreDetail;
import app.model.TimedSaleProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowerchanActivity extends Activity {
	
	/**
	 * Holds -1 when the intent has no ChannelID, and that value is still sent in both requests.
	 */
	private Integer channelId;
	 private LoadingDialog loadingDialog = null;
	 private ImageButton  backButton;//返回按钮
	 /*储存经纬度，城市编号*/
	 private SharedPreferences locationPrefs;//记录位置信息
	 private Double latitude;//纬度
	 private Double longitude;//经度
	 /*listView*/
	 
	 @SuppressWarnings("rawtypes")
	 PullToRefreshListView listView ;
	 RestaurantAdapter listAdapter;
	 
	 /*顶部GridView和他的适配器*/
	 

	private ShowcaseAdapter gridAdapter;
	private MyGridView gridView;
	 final void dismissLoading(){
			if( loadingDialog != null ){
				loadingDialog.dismiss();
				loadingDialog = null ;
			}
		}

	 String errorMessage;
	 
	 List banners;
	 CycleViewPager cycleViewPager;
	 private View headerView;
	 private List bannerViews;
	 @SuppressWarnings("rawtypes")
	 List stores = new ArrayList();
		List goodsList;
	private CycleViewPager.BannerClickListener bannerListener = new FlowerchanBannerClick(this);
	 Toast toast ;
	final  Handler handler = new FlowerchanHandler(this);


		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.flower_main);
			MyApplication.getInstance().addActivity(this);
			channelId=getIntent().getIntExtra("ChannelID", -1);
			// 查看更多商家
			listAdapter = new RestaurantAdapter(this);
			
			initViews();
			// The worker thread starts before the item listeners below are set; initViews has
			// already created gridView, so the listener can be attached afterwards.
			loadData();
			 gridView.setOnItemClickListener(new FlowerchanGoodsClick(this));
			
			listView.setOnItemClickListener(new FlowerchanStoreClick(this));
			
		}
		
		

		public void initViews(){
			toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
			locationPrefs=this.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
			if(locationPrefs.getString("latitude", null) !=null){
						try {
							latitude=Double.valueOf(locationPrefs.getString("latitude", null));// 地址对应的坐标纬度
							longitude=Double.valueOf(locationPrefs.getString("longitude", null));// 地址对应的坐标经度
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			headerView=LayoutInflater.from(this).inflate(R.layout.flowtop_main, null);
			gridView=(MyGridView) headerView.findViewById(R.id.flowergridv);
			
			backButton=(ImageButton)this.findViewById(R.id.back);
			backButton.setOnClickListener(new FlowerchanBackClick(this));
			listView=(PullToRefreshListView)this.findViewById(R.id.rnl_list);
			listView.setOnRefreshListener(new FlowerchanRefreshListener(this));
			@SuppressWarnings("rawtypes")
			ListView actualListView = listView.getRefreshableView();
			// Adding the header to the inner ListView makes the carousel and the grid scroll
			// together with the store rows.
			actualListView.addHeaderView(headerView);
			// BOTH allows pulling down as well as pulling up on the list.
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		 
		 
		}
		/**
		 * Page counter for the store list, starting at the first page.
		 */
		int pageIndex=1;
		public void loadMore(){
			new Thread(new FlowerchanLoadTask(this)).start();
		}
		
		
		public void loadData() {
			showLoading();// 开启加载进度对话框
			// New lists are created for each load because fetchHomeData only appends to them, so a
			// reload replaces the earlier banners and goods.
			goodsList=new ArrayList();
			banners=new ArrayList();
			new Thread(new FlowerchanInitTask(this)).start();// 开启新线程加载商家

		}
		
		private void showLoading() {
			if (loadingDialog == null) {
				loadingDialog = LoadingDialog.show(this);
				loadingDialog.setLoadingMessage("正在加载中...");
			}
			loadingDialog.show();

		}
		
		

		/**
		 * 数据请求
		 * @throws Exception 
		 */
		final void fetchHomeData() throws Exception{
			Map entity = new HashMap();
			// If the coordinates were never parsed, the string "null" is sent for each of them.
			entity.put("lng", String.valueOf(longitude));
			entity.put("lat", String.valueOf(latitude));
			entity.put("ChannelID", String.valueOf(channelId));
			KeyValue kv  = ApiClient.request( "api/AppCommon/Index" , entity );
			if( "SUCCESS".equalsIgnoreCase( kv.getName() ) ) {
				JSONObject json = (JSONObject) kv.getExtra();
				JSONArray bannerArry = json.optJSONArray("LAdvert");
				if (bannerArry != null && bannerArry.length() > 0) {
					for (int i = 0; i < bannerArry.length(); i++) {
						// getJSONObject throws if an element is not an object, and the exception
						// propagates to the caller through the throws clause.
						JSONObject topObj = bannerArry.getJSONObject(i);
						HomeBanner homeBanner = new HomeBanner(topObj);
						banners.add(homeBanner);
					}
				}
				JSONArray goodsArry = json.optJSONArray("LStoreGoods");
				if (goodsArry != null && goodsArry.length() > 0) {
					for (int i = 0; i < goodsArry.length(); i++) {
						JSONObject goodsObj = goodsArry.getJSONObject(i);
						TimedSaleProduct timeSaleGoods = new TimedSaleProduct(goodsObj);
						goodsList.add(timeSaleGoods);
					}

				}
				// Posted only after both lists are filled, so the handler sees complete data.
				handler.sendEmptyMessage(4098);
			} else {
				errorMessage = kv.getValue();// 错误提示文本
				handler.sendEmptyMessage(36865 );
			}
		}
		
		/**
		 * 商家列表请求
		 * @param pageNo
		 * @return
		 * @throws Exception
		 */
		final List fetchStoreList(int pageNo) throws Exception {
			// An empty list is returned both when the request fails and when the page has no
			// stores; errorMessage is not set on this path.
			List storeList = new ArrayList();
			// 构造查询参数
			Map entity = new HashMap();
			entity.put("lng", String.valueOf(longitude));
			entity.put("lat", String.valueOf(latitude));
			entity.put("ChannelID", String.valueOf(channelId));
			entity.put("PageIndex", String.valueOf(pageNo));
			// 加载
			KeyValue keyValue=ApiClient.request("api/AppCommon/StoreList", entity);
			if( "SUCCESS".equalsIgnoreCase( keyValue.getName() ) ) {
				// Expects the success extra to be a JSONArray, unlike the index request, which
				// returns an object.
				JSONArray array = (JSONArray) keyValue.getExtra();	
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject topObj = array.getJSONObject(i);
					    StoreDetail store = new StoreDetail(topObj);
						storeList.add(store);
					}
					return storeList;
				}
			} 
			
			return storeList;

		}
		
		/* 绑定轮播后台数据 */
		@SuppressWarnings("deprecation")
		final void setupBanners() {
			bannerViews = new ArrayList();
			bannerViews.clear();
			cycleViewPager = (CycleViewPager) getFragmentManager()
					.findFragmentById(R.id.cycle_viewpager);
			// The last banner is placed before the others and the first after them. For banners A,
			// B, C the views are C, A, B, C, A, five in all, which gives the looping carousel a
			// copy at each end. An empty banners list makes get(size-1) throw, so this must run
			// only with at least one banner.
			bannerViews.add(ImageFactory
					.createBannerView(this, ((HomeBanner)banners.get(banners.size() - 1)).bigImage));
			for (int i = 0; i < banners.size(); i++) {
				bannerViews.add(ImageFactory.createBannerView(this, ((HomeBanner)banners.get(i)).bigImage));
			}
			bannerViews.add(ImageFactory.createBannerView(this, ((HomeBanner)banners.get(0)).bigImage));
			cycleViewPager.setInfiniteLoop(true);
			cycleViewPager.setData(bannerViews, banners, bannerListener,
					0);
			cycleViewPager.setAutoScrolling(true);
			cycleViewPager.setScrollInterval(3000);
			cycleViewPager.positionIndicators();
		}
		
		final void refreshGoods() {
			// A new adapter is created on every call over the current goodsList.
			gridAdapter = new ShowcaseAdapter(this, goodsList);
		    gridView.setAdapter(gridAdapter);
		    gridAdapter.notifyDataSetChanged();
		}
		
	}
