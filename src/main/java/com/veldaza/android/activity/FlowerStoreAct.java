/*
 * Shows one store's detail page and its cart. On each resume, loadStoreData shows a loading dialog
 * and starts a worker thread for the request, and fetchStoreInfo builds that request from storeId
 * and the saved coordinates. bindStoreInfo fills the header views and inflates one section per
 * goods class, each with its own FlowerAdapter. flyToCart animates a copy of a goods image toward
 * the cart button on a transparent overlay added to the window's decor view. showCartPopup opens a
 * bottom popup over the dimmed window, and results, errors and refreshes reach the UI as messages
 * posted to handler.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.SpaceApplication;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ImageOptions;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyGridView;

import app.adapter.FlowerAdapter;
import app.db.LocalDbManager;
import app.model.KeyValue;
import app.model.StoreDetail;
import app.shop.CartAdapter;
import app.shop.GoodsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 鲜花商家详情页面
 */
public class FlowerStoreAct extends BaseActivity {

	String storeName;
	String statusText, errorMessage;
	String lastValue = "0";
	TextView titleView;
	private LoadingDialog loadingDialog = null;
	private ImageButton backButton;// 返回按钮
	private ImageButton searchButton;// 搜索按钮
	private TextView shortNameText;// 店铺名称
	private TextView timeText;// 营业时间
	private TextView sendPriceText;
	private ImageView bannerImage;// 商家背景图
	private ImageView logoImage;// logo头像
	private TextView nameText;// 商家名称
	private TextView addressText;// 商家地址
	private RatingBar scoreBar;// 星级
	private Button moreGoodsButton;
	private ListView cartListView;
	private LinearLayout goodsContainer;

	private Double latitude;// 纬度
	private Double longitude;// 经度

	private FlowerAdapter goodsAdapter;
	int storeId;
	int cityId;
	/* 购物车列表 */
	List cartItems;
	double amount;

	LocalDbManager cartManager;
	/* 购物车布局 */
	Button cartButton, cartCountBg, payButton;
	TextView priceText;

	/* 购物车弹出界面控件 */
	Button popupCartCountBg, popupPayButton;
	TextView popupPriceText;
	JSONObject storeJson;
	String sendPrice;

	private FrameLayout animLayer;// 动画图层
	/**
	 * Read by flyToCart to decide whether the overlay must be cleared before a new flight starts;
	 * onLowMemory resets it to false after clearing.
	 */
	private boolean animating = false;

	int pendingCount = 0;
	private ViewGroup decorView;
	private SharedPreferences locationPrefs;
	/**
	 * The same duration is given to the rotate, scale and translate animations, so all three end
	 * together.
	 */
	private int animDuration1 = 900; // 动画持续时间

	
	/**
	 * Holds the FlowerAdapter of each goods class section that had goods, in the order
	 * bindStoreInfo created them.
	 */
	List adapters = new ArrayList();
	/**
	 * Static, so the popup reference is shared by every instance of this activity and is replaced
	 * on each showCartPopup call.
	 */
	public static PopupWindow cartPopup;
	int goodsType;
	Handler handler = new StoreCartHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowestore_main);
		AppManager.getInstance().addActivity(this);
		// Defaults to -1 when the intent has no storeId; that value is still sent as "StoreID" by
		// fetchStoreInfo.
		storeId = getIntent().getIntExtra("storeId", -1);// 获取打开项目的标识

		initViews();
	}

	private void initViews() {
		locationPrefs = getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		// Coordinates are parsed only if a latitude was saved. If parsing throws, the exception is
		// printed and any field not yet assigned stays null, which fetchStoreInfo then sends as
		// the string "null".
		if (locationPrefs.getString("latitude", null) != null) {
			try {
				latitude = Double.valueOf(locationPrefs.getString("latitude",
						null));// 地址对应的坐标纬度
				longitude = Double.valueOf(locationPrefs.getString("longitude",
						null));// 地址对应的坐标经度
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		backButton = (ImageButton) this.findViewById(R.id.back);
		backButton.setOnClickListener(new StoreFinishClickListener(this));
       
		cartManager = new LocalDbManager(this);
		cartButton = (Button) findViewById(R.id.shop_car);
		cartCountBg = (Button) findViewById(R.id.shop_car_num_bg);
		priceText = (TextView) findViewById(R.id.shop_price);
		payButton = (Button) findViewById(R.id.shop_pay);
		bannerImage = (ImageView) findViewById(R.id.flowerbanimg);
		logoImage = (ImageView) findViewById(R.id.flowerstorelogo);
		nameText = (TextView) findViewById(R.id.flowerstorename);
		shortNameText = (TextView) findViewById(R.id.flowerstorename1);
		sendPriceText = (TextView) findViewById(R.id.sendprice);
		timeText = (TextView) findViewById(R.id.shop_time);
		addressText = (TextView) findViewById(R.id.shop_addrs);
		scoreBar = (RatingBar) findViewById(R.id.ri_score);
		moreGoodsButton = (Button) findViewById(R.id.moregoods);
		searchButton = (ImageButton) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(new StoreCheckoutClickListener(this));
		moreGoodsButton.setOnClickListener(new FlowerStoreOpenListClick(this));
		goodsContainer = (LinearLayout) findViewById(R.id.jinpingood);

		// Must be assigned before createAnimLayer runs, because that method adds the overlay to
		// decorView.
		decorView = (ViewGroup)getWindow().getDecorView();
		animLayer = createAnimLayer();
		// The cart button is also the target whose window position startFlyAnimation reads.
		cartButton.setOnClickListener(new FlowerStoreRefreshClick(this));
	}
	

	/**
	 * 加载商家基本信息
	 * 
	 * @param storeDetail
	 */
	void bindStoreInfo(JSONObject storeDetail) {
		// onResume reloads the store each time, so earlier sections are removed first to keep them
		// from piling up.
		goodsContainer.removeAllViews();
		JSONObject storeObject = storeDetail.optJSONObject("MStore");
		StoreDetail store = new StoreDetail(storeObject);
		// cityId and goodsType are stored so that every GoodsItem built below carries the store's
		// area and channel.
		cityId = store.areaId;
		sendPrice = store.sendPrice;
		storeName = store.storeName;
		goodsType=store.channelId;
		SpaceApplication.getInstance().displayImage(
				"http://image.store.example" + store.bigImg, bannerImage,
				new ImageOptions().defaultBannerOptions());// 宽频商家头像
		SpaceApplication.getInstance().displayImage(
				"http://image.store.example" + store.logo, logoImage,
				new ImageOptions().xcpOptions());// 商家小头像
		nameText.setText(store.storeName);// 商家名称
		shortNameText.setText(store.storeName);// 商家名称
		scoreBar.setRating(store.totalScore);// 评分星级
		sendPriceText.setText("起送价 : ￥" + store.sendPrice);// 起送价格
		timeText.setText(store.businessHour);// 营业时间
		addressText.setText(store.address);

		JSONArray flowClasses = storeDetail.optJSONArray("LFlowerGoodsClass");
		if (flowClasses != null && flowClasses.length() > 0) {
			for (int i = 0; i < flowClasses.length(); i++) {// 循环取出json数据中的第一层
				JSONObject group = flowClasses.optJSONObject(i);
				View childView = LayoutInflater.from(this).inflate(
						R.layout.flowerjinpin, null);
				TextView nameView = (TextView) childView
						.findViewById(R.id.classname);
				Button flowerbtn = (Button) childView
						.findViewById(R.id.morebtn);
				// Every section's "more" button gets the same kind of listener; nothing from the
				// group is passed to it.
				flowerbtn.setOnClickListener(new FlowerStoreOpenListClickDup(this));
				MyGridView gridView = (MyGridView) childView
						.findViewById(R.id.flowergridv);
				nameView.setText(group.optString("ClassName"));
				JSONArray goods = group.optJSONArray("LStoreGoods");
				List goodsList = new ArrayList();
				// A class with no goods adds no section, because childView is added to the
				// container only inside this check. After the loop, goodsAdapter refers to the
				// last section that was built.
				if (goods != null && goods.length() > 0) {
					for (int j = 0; j < goods.length(); j++) {// 循环取出json数据第二层
						JSONObject goodsObject = goods.optJSONObject(j);
						GoodsItem goodItem = new GoodsItem(storeId,
								goodsObject.optInt("ID"),goodsType, cityId,
								goodsObject.optString("GoodsName"), "", "",
								goodsObject.optString("GoodsPrice"), 0, 0,
								goodsObject.optInt("MonthSaleNum"),
								goodsObject.optString("Img1"),
								goodsObject.optInt("MinSaleNum"),
								goodsObject.optInt("MaxSaleNum"),
								goodsObject.optInt("StockNum"));
						goodsList.add(goodItem);
					}
					goodsAdapter = new FlowerAdapter(this, goodsList);
					adapters.add(goodsAdapter);
					gridView.setAdapter(goodsAdapter);
					goodsAdapter
							.setFlyListener(new FlowerStoreImageCallback(this));// 购物车点击事件
					goodsContainer.addView(childView);
				}
			}
		}
		// Posted after binding, whether or not any section was added.
		handler.sendEmptyMessage(1002);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here means the store and its goods are fetched again whenever the page returns
		// to the foreground.
		loadStoreData();

	}

	/**
	 * 加载商家数据
	 */
	private void loadStoreData() {

		showLoading();// 开启加载数据
		// The request runs on a worker thread; the handler binds the store (4001) on the UI thread.
		new Thread(new FlowerStoreLoadTask(this)).start();// 开启子线程，向服务器发送请求

	}

	/**
	 * Clearing the field makes the next showLoading create a new dialog instead of reusing a
	 * dismissed one.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();

	}

	/**
	 * Runs the network request on the calling thread. The local storeJson shadows the field, so
	 * the field is not set here. On failure it stores the server text in errorMessage, posts 36865
	 * and returns null.
	 */
	public JSONObject fetchStoreInfo() throws Exception {
		JSONObject storeJson = null;
		Map entity = new HashMap();
		entity.put("StoreID", String.valueOf(storeId));
		entity.put("lng", String.valueOf(longitude));
		entity.put("lat", String.valueOf(latitude));
		KeyValue keyValue = ApiClient.request("api/AppCommon/StoreInfo", entity);
		// Success is decided only by the name being "SUCCESS", ignoring case, and the extra is
		// then cast to a JSONObject.
		if ("SUCCESS".equalsIgnoreCase(keyValue.getName())) {
			// 返回json对象
			storeJson = (JSONObject) keyValue.getExtra();

		} else {
			errorMessage = keyValue.getValue();
			// 出现异常发送此消息给handler处理
			handler.sendEmptyMessage(36865);
		}
		return storeJson;
	}

	/**
	 * 商品图片动画
	 * 
	 * @param drawable
	 * @param parentLocation
	 */
	void flyToCart(Drawable drawable, int[] parentLocation) {
		// Without an image or a start point, no animation runs and only message 1002 is posted.
		if (drawable == null || parentLocation == null) {
			handler.sendEmptyMessage(1002);
			return;
		}
		if (!animating) {
			startFlyAnimation(drawable, parentLocation);
		} else {
			// While a flight is running, the overlay is emptied and a new flight starts. The
			// finally block leaves animating true even if the restart throws.
			try {
				animLayer.removeAllViews();
				animating = false;
				startFlyAnimation(drawable, parentLocation);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				animating = true;
			}
		}
	}

	/**
	 * 添加动画层
	 * 
	 * @return
	 */
	private FrameLayout createAnimLayer() {
		// Covering the whole window lets the flying image cross the bounds of the list and grid it
		// came from.
		FrameLayout animLayer = new FrameLayout(this);
		// 动画层参数
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		animLayer.setLayoutParams(lp);
		animLayer.setBackgroundResource(android.R.color.transparent);
		decorView.addView(animLayer);
		return animLayer;
	}

	/**
	 * 设置视图
	 * 
	 * @param vg
	 *            动画层
	 * @param view
	 *            视图
	 * @param location
	 *            动画开始时的坐标
	 * @return
	 */
	private View attachAt(ViewGroup vg, View view, int[] location) {
		// The start point is used as the left and top margins inside the full-window overlay, so
		// it must be in window coordinates. The image is 60dp square.
		int x = location[0];
		int y = location[1];
		vg.addView(view);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dpToPx(this,
				60), dpToPx(this, 60));
		lp.leftMargin = x;
		lp.topMargin = y;
		// This padding is in raw pixels, not dp.
		view.setPadding(5, 5, 5, 5);
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * dip转为PX
	 * 
	 * @param context
	 * @param dipValue
	 * @return
	 */
	private int dpToPx(Context context, float dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Adding 0.5 rounds to the nearest pixel. For example, 60dp at density 2.0 gives 60*2+0.5
		// = 120.5, which becomes 120.
		return (int) (dipValue * metrics.density + 0.5f);
	}

	/**
	 * 向购物车动画
	 * 
	 * @param drawable
	 * @param parentLocation
	 */
	private void startFlyAnimation(Drawable drawable, int[] parentLocation) {
		// Shrinks the image from full size to nothing around a point 10% across and 10% down the
		// image.
		Animation smallAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF,
				0.1f);
		// 设置动画时间
		smallAnimation.setDuration(animDuration1);
		// 设置动画结束之后不被重置
		smallAnimation.setFillAfter(true);
		ImageView goods = new ImageView(this);
		goods.setImageDrawable(drawable);
		// 获取开始动画view的坐标，作为动画的开始位置
		View view = attachAt(animLayer, goods, parentLocation);
		view.setAlpha(0.6F);

		int[] location = new int[2];
		cartButton.getLocationInWindow(location);
		// 计算位移量
		int x = location[0] - parentLocation[0];
		// Both points are window coordinates, so the difference is the travel distance. For
		// example, a start of (100,800) and a cart at (40,1700) give x=-60 and y=900, and the
		// image moves 10px further right, to -50.
		int y = location[1] - parentLocation[1];
		Animation alphaAnimation = new TranslateAnimation(0, x + 10, 0, y);
		Animation rotateAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(animDuration1);
		alphaAnimation.setDuration(animDuration1);

		// true makes the three animations share one interpolator.
		AnimationSet set = new AnimationSet(true);
		// Keeps the end state, so the image stays scaled to zero at the cart until the overlay is
		// cleared.
		set.setFillAfter(true);
		set.addAnimation(rotateAnimation);
		set.addAnimation(smallAnimation);
		set.addAnimation(alphaAnimation);
		set.setAnimationListener(new FlowerStoreAnimationEndListener(this));
		view.startAnimation(set);
	}

	@SuppressWarnings("deprecation")
	void showCartPopup(Context context) {
		View popupView = LayoutInflater.from(context).inflate(
				R.layout.shop_show_item2, null);
		Button clearButton = (Button) popupView
				.findViewById(R.id.delet_carlist);
		// The popup's views are reassigned to these fields each time the popup is built, replacing
		// the previous ones.
		cartListView = (ListView) popupView.findViewById(R.id.listView3);
		popupPriceText = (TextView) popupView.findViewById(R.id.shop_price1);
		popupCartCountBg = (Button) popupView
				.findViewById(R.id.pop_shop_car_num_bg);
		popupPayButton = (Button) popupView.findViewById(R.id.shop_pay1);
		clearButton.setOnClickListener(new StoreClearCartClickListener(this));
		// The adapter is given the current cartItems list itself and the storeId.
		CartAdapter adapter = new CartAdapter(context, cartItems, storeId);
		adapter.setQuantityListener(new StoreCartChangeListener(this));
		cartListView.setAdapter(adapter);
		// 设置PopupWindow的View
		cartPopup = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		cartPopup.setAnimationStyle(R.style.AnimBottom);
		// 设置PopupWindow是否能响应外部点击的监听的事件
		cartPopup.setFocusable(true);
		// 设置PopupWindow是否能响应点击事件
		cartPopup.setTouchable(true);
		// 设置点击外部是否能够响应外部点击的状态
		cartPopup.setOutsideTouchable(true);
		// 解决外部点击时无法隐藏PopupWindow的问题
		ColorDrawable cd = new ColorDrawable(0x0000);
		cartPopup.setBackgroundDrawable(cd);
		// Dims the activity behind the popup to half opacity.
		setWindowAlpha(0.5f);// 设置窗口透明度
		// 监听PopupWindow的状态
		cartPopup.setOnDismissListener(new StorePopupDismissListener(this));
		// 设置PopupWindow显示在底部
		cartPopup.showAtLocation(cartButton, Gravity.BOTTOM, 0, 0);
		cartPopup.update();
		handler.sendEmptyMessage(1002);

	}

	// 设置窗口透明度
	public void setWindowAlpha(float f) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reuses onLowMemory so the overlay's views are cleared when the activity is destroyed.
		onLowMemory();
	}

	@Override
	public void onLowMemory() {
		// Set to true while the overlay is being emptied and back to false afterwards, even if
		// clearing throws.
		animating = true;
		try {
			if (animLayer != null) {
				animLayer.removeAllViews();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		animating = false;
		
	}

	
}
