/*
 * Shows a store's goods in a pull-to-refresh grid, fetched page by page from the StoreGoodsList
 * API, and animates an item image flying into the cart button. loadGoods and refreshGoods show the
 * loading dialog and start a FlowerlistLoadTask on a new thread. requestGoods builds its query
 * from the saved location, the store id, OrderBy, the search box text and a page number, and
 * reports API failure through errorMessage plus handler message 36865. The filter tabs use
 * consumptionView and sortView, so initExpandTab has to run before initFilter. The cart popup, the
 * window dimming and the transparent animation layer on the decor view are all anchored on
 * shop_car.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ExpandTabView;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.StoreGdPx;
import com.veldaza.android.util.ViewAvgConsumption;
import app.adapter.FlowerAdapter;
import app.db.LocalDbManager;
import app.model.KeyValue;
import app.shop.CartAdapter;
import app.shop.GoodsItem;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 鲜花预定列表
 */
public class FlowerlistActivity extends BaseActivity {
	/**
	 * Static, so it is shared by every instance of this activity; showCartPopup replaces it with a
	 * new window on each call.
	 */
	public static PopupWindow cartPopup;
	private ImageButton backBtn;
	private ImageButton searchbtn;
	/**
	 * Built in onCreate and rebuilt in bindAdapter, both times wrapping the same goodsList.
	 */
	FlowerAdapter goodsAdapter;
	private SharedPreferences prefs;
	/**
	 * Stay null when the preferences hold no latitude or the stored text does not parse;
	 * requestGoods then sends the text "null".
	 */
	private Double latitude;
	private Double longitude;
	private ExpandTabView expandTabView;
	ViewAvgConsumption consumptionView;
	StoreGdPx sortView;
	/**
	 * Read from the same "ChannelID" extra as channelId, so the two start equal, with -1 when the
	 * extra is missing.
	 */
	private Integer channelIdBox;
	int classId;
	int storeId;
	int channelId;
	private int areaId;
	private String storeName;
	String sendPrice;
	private EditText search;
	Button shop_car;
	Button shop_car_num_bg;
	Button shop_pay;
	TextView shop_price;
	TextView popupPriceView;
	Button popupCarNumBg;
	Button popupPayButton;
	private ViewGroup decorView;
	String errorMessage;
	String remind;
	TextView total;
	private ListView listView;
	private FrameLayout mainContent;
	LocalDbManager cartHelper;
	List<GoodsItem> cartGoods;
	private String className;
	private int classIndex;
	double allAvg;
	PullToRefreshGridView gridView;
	Toast toast;
	List<GoodsItem> goodsList = new ArrayList<GoodsItem>();
	private LoadingDialog loadingDialog = null;
	boolean reload = true;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	int pageIndex = 1;
	/**
	 * Sent unchanged as the OrderBy request parameter.
	 */
	String OrderBy = "default";
	int sortIndex = 0;
	private boolean lowMemory = false;//标记是否内存不足
	/**
	 * Milliseconds, applied to each of the rotate, scale and translate animations.
	 */
	private int duration = 900;
	String OutPriceNum = "0";
	/**
	 * Receives messages 1002, 16389 and 36865 from the methods below.
	 */
	Handler handler = new FlowerlistHandler(this);

	//查询
	public void refreshGoods(){
		// Does exactly what loadGoods does; every call starts a separate thread.
		showLoading();
		new Thread(new FlowerlistLoadTask(this)).start();
	}
	public void loadGoods() {
		showLoading();
		new Thread(new FlowerlistLoadTask(this)).start();
	}

	/**
	 * Clearing the reference makes the next showLoading build a new dialog rather than reuse a
	 * dismissed one.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	final void showLoading() {
		// The dialog is created only once and then reshown, so repeated calls do not stack
		// dialogs.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flowlistmain);
		AppManager.getInstance().addActivity(this);
		// Integer extras default to -1 when absent; the string extras come back null.
		storeId = getIntent().getIntExtra("storeId", -1);
		channelId = getIntent().getIntExtra("ChannelID", -1);
		areaId = getIntent().getIntExtra("AreaID", -1);
		sendPrice = getIntent().getStringExtra("Send_Price");
		storeName = getIntent().getStringExtra("StoreName");
		classId = getIntent().getIntExtra("classid", -1);	
		channelIdBox = getIntent().getIntExtra("ChannelID", -1);
		className = getIntent().getStringExtra("classname");
		// initViews must run before loadGoods because requestGoods reads the search field it
		// assigns.
		initViews();
		goodsAdapter = new FlowerAdapter(this, goodsList);	
		loadGoods();
	}	

	public void initViews() {
		toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
		prefs = getSharedPreferences("locationInfo", MODE_PRIVATE);
		// Only the latitude key is checked; if longitude is missing, Double.valueOf(null) throws
		// and the catch leaves longitude null while latitude may already be set.
		if (prefs.getString("latitude", null) != null) {
			try {
				latitude = Double.valueOf(prefs.getString("latitude", null));
				longitude = Double.valueOf(prefs.getString("longitude", null));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		backBtn = (ImageButton) this.findViewById(R.id.back);
		searchbtn = (ImageButton) this.findViewById(R.id.searchbtn);
		cartHelper = new LocalDbManager(this);
		
		shop_car = (Button) this.findViewById(R.id.shop_car);
		shop_car_num_bg = (Button) this.findViewById(R.id.shop_car_num_bg);
		shop_price = (TextView)this.findViewById(R.id.shop_price);
		shop_pay = (Button) this.findViewById(R.id.shop_pay);

		// decorView must be assigned before createMainContent, which adds the overlay layer to it.
		decorView = (ViewGroup) getWindow().getDecorView();
		mainContent = createMainContent();
		shop_car.setOnClickListener(new FlowerlistRefreshClick(this));
		
		searchbtn.setOnClickListener(new FlowerlistReloadClick(this));
		
		search = (EditText)this.findViewById(R.id.storesearch);
		initEditText(this, search);
		
		backBtn.setOnClickListener(new FlowerlistBackClick(this));
		gridView = (PullToRefreshGridView) this.findViewById(R.id.flower_list);
		gridView.setOnRefreshListener(new FlowerlistRefreshListener(this));
		// BOTH lets a pull at either the top or the bottom of the grid reach the refresh listener.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		
	}

	@Override
	public void onResume(){
		super.onResume();
		// Posted on every resume, including the first one right after onCreate.
		handler.sendEmptyMessage(1002);
	}
	/**
	 * startNum goes out as PageIndex, and a null classIdBox leaves ClassID out. An empty list
	 * comes back both on failure and on a success with no LStoreGoods rows; only failure sets
	 * errorMessage and posts 36865.
	 */
	List<GoodsItem> requestGoods(int startNum,Integer classIdBox) throws Exception{
		List<GoodsItem> goods = new ArrayList<GoodsItem>();
		Map<String,String> params = new HashMap<String,String>();
		
		// String.valueOf on a null Double yields the text "null", so the request still carries
		// both keys.
		params.put("lng", String.valueOf(longitude));//目前用户所在的经度
		params.put("lat", String.valueOf(latitude));//目前用户所在的纬度

		params.put("StoreID", String.valueOf(storeId));
		params.put("OrderBy", OrderBy);
		// Trimmed, so a box holding only spaces sends an empty search.
		params.put("Search", search.getText().toString().trim());
		params.put("PageIndex", String.valueOf(startNum));
		if(classIdBox != null){
			params.put("ClassID", String.valueOf(classIdBox));
		}
		KeyValue jsonResult=ApiClient.request("api/AppCommon/StoreGoodsList",params);
		// The status check ignores case, so "success" also counts.
		if("SUCCESS".equalsIgnoreCase(jsonResult.getName())){
			JSONArray datas=((JSONObject)jsonResult.getExtra()).optJSONArray("LStoreGoods");					
			if(datas != null && datas.length() > 0){
				for(int i=0;i<datas.length();i++){
					JSONObject ev=datas.getJSONObject(i);
					//鲜花的内容
					goods.add(new GoodsItem(storeId, ev.optInt("ID"), channelId, areaId,
							ev.optString("GoodsName"),"","",ev.optString("GoodsPrice"), 0,0, 									
							ev.optInt("MonthSaleNum"), ev.optString("Img1"),	
							ev.optInt("MinSaleNum"), ev.optInt("MaxSaleNum"), ev.optInt("StockNum")));		
				}
				return goods;
			}
		}else{
			errorMessage = jsonResult.getValue();
			handler.sendEmptyMessage(36865);
		}
		return goods;		
	}
	/**绑定Adapter*/
	final void bindAdapter() {
		// A new adapter is made on every call but over the same goodsList, so items added to that
		// list show up once this runs.
		goodsAdapter = new FlowerAdapter(this, goodsList);
		gridView.setAdapter(goodsAdapter);
        //监听Adapter,动态监控Adapter数据变化
        goodsAdapter.notifyDataSetChanged();
        
        //点击增加数据后
        goodsAdapter.setFlyListener(new FlowerlistImageCallback(this));
	}
	/**绑定筛选Adapter*/
	final void initExpandTab(){
		consumptionView = new ViewAvgConsumption(this, storeId);//查询人均消费				
		sortView = new StoreGdPx(this);//查询智能排序
		//添加到类目中
		expandTabView = (ExpandTabView) this.findViewById(R.id.wai_expandtab_view);
		// The order of these adds fixes the tab indexes: consumptionView is tab 0 and sortView tab
		// 1, matching the labels and the setTabTitle indexes below.
		mViewArray.add(consumptionView);
		mViewArray.add(sortView);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("全部分类");
		mTextArray.add("智能排序");
		expandTabView.initTabs(mTextArray, mViewArray);
		// Overwrites the two placeholder labels with the titles the views report themselves.
		expandTabView.setTabTitle(consumptionView.getAllCategory(),0);
		expandTabView.setTabTitle(sortView.getSortLabel(),1);
	}
	/**初始化筛选监听并进行TAB的动态切换*/
	final void initFilter(){		
		// Only when a class name came in the intent is that class preselected, the dialog shown
		// and message 16389 posted.
		if(!StringUtils.isEmpty(className)){
			selectTab(consumptionView,className);	
			consumptionView.selectByLabel(className);
			showLoading();
			handler.sendEmptyMessage(16389);
		}
		//选择其他分类
		consumptionView.setOnSelectListener(new FlowerlistAvgConsumptionCallback(this));
		//----智能排序函数------
		sortView.setOnSortChangedListener(new FlowerlistStoreSelectedCallback(this));
	}
	/**
	 * Closes the open tab popup, then retitles the tab holding this view; a view not found among
	 * the tabs changes nothing.
	 */
	void selectTab(View view,String classname){
		//选中时显示当前选中项
		expandTabView.dismissPopup();
		int index = indexOfTab(view);
		// The title is set only when it differs, so reselecting the current class leaves it
		// untouched.
		if (index >= 0 && !expandTabView.getTabTitle(index).equals(classname)) {
			expandTabView.setTabTitle(classname, index);
		}
	}
	/**
	 * Matches on class name, not identity, so any view of the same class maps to the first such
	 * tab; -1 means no match.
	 */
	private int indexOfTab(View view) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i).getClass().getName()
					.equals(view.getClass().getName())) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Builds a full-size transparent layer over the whole window, used as the canvas for the
	 * fly-to-cart image.
	 */
	private FrameLayout createMainContent() {
        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(layout);
        return layout;
    }
	//-----------------------------购物车弹出列表（主要包括单击事件及对内容的初始化等）-----------------------------------
	void showCartPopup(Context context) {
		//初始化对象
		LayoutInflater inflater = LayoutInflater.from(context);	
		// The layout is inflated anew on each call, so the popup's views and the fields pointing
		// at them are replaced each time.
		View windowView = inflater.inflate(R.layout.shop_show_item2, null);
		Button clearButton = (Button)windowView.findViewById(R.id.delet_carlist);
		listView = (ListView)windowView.findViewById(R.id.listView3);
		popupPriceView = (TextView) windowView.findViewById(R.id.shop_price1);
		popupCarNumBg = (Button) windowView.findViewById(R.id.pop_shop_car_num_bg);
		popupPayButton = (Button) windowView.findViewById(R.id.shop_pay1);
		
		//实现点击清空事件
		clearButton.setOnClickListener(new FlowerlistClearCartClick(this));
		//初始化购物车适配器
		CartAdapter cartAdapter = new CartAdapter(context, cartGoods, storeId);
		//购物车更新时的监听
		cartAdapter.setQuantityListener(new FlowerlistCartChangedCallback(this));		
		// The cart list is bound to cartGoods as it stands when the popup opens.
		listView.setAdapter(cartAdapter);
		
		//实例化对象
		cartPopup = new PopupWindow(windowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置进入退出的动画
		cartPopup.setAnimationStyle(R.style.AnimBottom);
		cartPopup.setFocusable(true);//可设置是否获取焦点
		cartPopup.setTouchable(true);
		// Together with focus, this lets a touch outside the window or the back key close the
		// popup.
		cartPopup.setOutsideTouchable(true);
		
		// ColorDrawable(0) is a fully transparent background.
		ColorDrawable cd = new ColorDrawable(0);
		cartPopup.setBackgroundDrawable(cd);
		// 0.5 dims the whole activity window to half opacity while the popup is open.
		setBackgroundAlpha(0.5f);//设置添加屏幕的背景透明度  
		//关闭时恢复背景透明度
		cartPopup.setOnDismissListener(new FlowerlistPopupDismissListener(this));
		//---显示在窗口底部
		cartPopup.showAtLocation(this.shop_car, Gravity.BOTTOM, 0,0);
		
		// Posting 1002 after showing the popup lets the handler fill the new price and count
		// views.
		cartPopup.update();
		//进行弹出列表的更新
		handler.sendEmptyMessage(1002);
		
	}
	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */ 
	public void setBackgroundAlpha(float bgAlpha){ 
		WindowManager.LayoutParams lp = getWindow().getAttributes(); 
		// Ranges from 0.0 (invisible) to 1.0 (opaque).
		lp.alpha = bgAlpha; //0.0-1.0 
		getWindow().setAttributes(lp); 
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reuses onLowMemory so the animation layer is emptied when the activity is destroyed.
		onLowMemory();
	}
	@Override
	public void onLowMemory() {
		// The flag is raised only while the layer is being cleared and always ends false here.
		lowMemory = true;
		try {
			if(mainContent != null)mainContent.removeAllViews();//清空动画层上的动画播放			
		} catch (Exception e) {
			e.printStackTrace();
		}
		lowMemory = false;
	}
	/**
	 * 给动画层加入执行动画的view
	 * @param vg 动画运行层
	 * @param view 运行动画的view
	 * @param location 初始坐标
	 * @return
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,int[] location) {
		int x = location[0];
		int y = location[1];
		vg.addView(view);
		// The image is a 60dp square at the start point; at density 2.0 that is 120 px on each
		// side.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dpToPx(this, 60),dpToPx(this, 60));
		lp.leftMargin = x;
		lp.topMargin = y;
		// The padding is in raw pixels, not dp.
		view.setPadding(5, 5, 5, 5);
		view.setLayoutParams(lp);
		
		return view;
	}
	
	/**
	 * 普通控件展示动画
	 * @param drawable
	 * @param start_location
	 */
	void flyToCart(Drawable drawable,int[] start_location) {
		// With no image or start point there is no animation, but 1002 is still posted.
		if(drawable == null || start_location == null){
			handler.sendEmptyMessage(1002);
			return;
		}
		// When lowMemory is set, the layer is emptied first, the animation started with the flag
		// cleared, and the flag set again afterwards.
		if(!lowMemory){
			startFlyAnimation(drawable, start_location);
		}else{
			try{
				mainContent.removeAllViews();
				lowMemory = false;
				startFlyAnimation(drawable, start_location);
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				lowMemory = true;
			}
		}
	}
	/**
	 * dp转换像素 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	private int dpToPx(Context context, float dpValue) {
	    // Adding 0.5 before truncating rounds to the nearest pixel: 60dp at density 1.33 is 79.8,
	    // plus 0.5 is 80.3, giving 80.
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * 展示动画层
	 * @param drawable
	 */
	private void startFlyAnimation(Drawable drawable,int[] start_location) {
		//创建缩放动画
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,Animation.RELATIVE_TO_SELF, 0.1f,Animation.RELATIVE_TO_SELF, 0.1f);
		//设置播放时间
		scale.setDuration(duration);
		//设置是否进行保留
		scale.setFillAfter(true);        
        
		//创建执行动画的imageView 
		ImageView view = new ImageView(this);
		//添加图片
		view.setImageDrawable(drawable);
        //添加到动画层
		View flyView = addViewToAnimLayout(mainContent, view, start_location);
		// The flying copy is drawn at 60% opacity.
		flyView.setAlpha(0.6f);//设置透明度
		//计算位移
		int []otherLocation = new int[2];
		shop_car.getLocationInWindow(otherLocation);
		
		// The offset runs from the start point to shop_car: a start at (100, 800) and a cart at
		// (40, 1500) give endX -60 and endY 700, and the translate then ends at (-50, 700) because
		// of the extra 10 px on x.
		int endX = otherLocation[0] - start_location[0];// 水平位移
		int endY = otherLocation[1] - start_location[1];//垂直位移
		TranslateAnimation translateX = new TranslateAnimation(0, endX + 10, 0,endY ); 	
		
		//创建旋转
		RotateAnimation rotate = new RotateAnimation(0, -180,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		//设置旋转时长
		rotate.setDuration(duration);
		
        //动画集初始化
		translateX.setDuration(duration);
        // Passing true shares one interpolator across the set, and fillAfter keeps the image at
        // its final shrunken, rotated and moved state until the layer is cleared. The scale
        // shrinks it to zero around a point 10% in from its top-left corner while it turns -180
        // degrees about its centre.
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        //为动画集添加旋转
        set.addAnimation(rotate);
        //为动画集添加放大缩小
        set.addAnimation(scale);
        //为动画集添加位移动画
        set.addAnimation(translateX);
        
        //设置动画的监听
        set.setAnimationListener(new FlowerlistAnimationEndListener(this));
        //开启动画
        flyView.startAnimation(set);
	}
}
