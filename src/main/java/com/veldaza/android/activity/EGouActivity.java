/*
 * Shows one store's page for the channel given in the "ChannelID" extra: a store header, a goods
 * section per category, a cart bar and a cart popup. initViews wires the views and reads the saved
 * location once. Each onResume calls loadData, which shows the loading dialog, replaces the lists
 * and starts LoadGoodsTask on a worker thread. requestIndexData performs the store request,
 * fillStore binds a response, and refreshCategories binds goodsList to the category grid. Adding
 * goods can fly an image from the item to the cart button on an overlay laid over the whole
 * window.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.veldaza.android.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.ChannelAdapter;
import app.adapter.FlowerAdapter;
import app.adapter.GroupBuyAdapter;
import app.shop.CartAdapter;
import app.shop.GoodsItem;
import app.db.LocalDbManager;
import app.model.KeyValue;
import app.model.StoreDetail;

public class EGouActivity extends Activity {
	private MyGridView categoryGridView; // 商品分类列表
	private LinearLayout jinpinLayout; // 精品商品
	private ImageButton backButton, searchButton;
	private ImageView topImageView, storeLogo;
	private TextView shopTimeView, shopAddressView, storeNameView,storeNameSubView, sendPriceView;
	private RatingBar ratingBar;
	private Button moreGoodsButton;
	Button payButton, cartButton, cartBadgeButton;
	int cartCount;
	TextView priceView, titleView;
	int channelId,shopId;
	ListViewForScrollView shopListView;
	/**
	 * A transparent layer the size of the window, added to the decor view by createAnimLayer, so
	 * flying images can cross the whole screen.
	 */
	private FrameLayout animLayer;// 抛物线动画层
	private ViewGroup decorView;// decorView默认动画层

	private SharedPreferences locationPrefs;
	/**
	 * Both stay null when no latitude was saved.
	 */
	private Double latitude, longitude;

	private LoadingDialog loadingDialog = null;
	private boolean animating = false;// 是否正在参加小球动画
	/**
	 * Milliseconds, shared by the rotate, scale and translate parts so that they finish together.
	 */
	private int animDuration = 900;// 抛物线动画，动画时间
	

	GroupBuyAdapter storeListAdapter;
	Button popupPayButton, popupBadgeButton;
	TextView popupPriceView;
	private ChannelAdapter categoryAdapter;
	
	private FlowerAdapter goodsAdapter;
	/**
	 * Static, so one popup reference is shared across instances; each showCartPopup call replaces
	 * it.
	 */
	public static PopupWindow cartPopup;
	int popupCount = 0;
	private ListView cartListView;
	/**
	 * categoryAdapters receives one FlowerAdapter per category section each time fillStore runs.
	 */
	List cartList, categoryAdapters = new ArrayList();
	List storeList, goodsList;
	double distance;
	String currentSortId = "0";
	Handler handler = new EGouHandler(this);
	LocalDbManager topBarHelper;
	String pendingKey;
	
	String storeName,deliveryFee;
	int storeType;
	JSONObject storeJson;
	String errorMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.egou_main);
		AppManager.getInstance().addActivity(this);
		// Defaults to -1 when the extra is missing; it is sent as the ChannelID parameter, passed
		// on to GroupBuyActivity and stored in each GoodsItem.
		channelId = getIntent().getIntExtra("ChannelID", -1);
		initViews();
	}

	private void initViews() {
		locationPrefs = this.getSharedPreferences(
				"locationInfo", Activity.MODE_PRIVATE);
		String latit = locationPrefs.getString("latitude", null);
		// A missing latitude leaves both coordinates null. If latitude parses but longitude is
		// missing or malformed, the exception is printed and latitude keeps its value.
		if (latit != null) {
			try {
				latitude = Double.valueOf(locationPrefs.getString("latitude",
						null));
				longitude = Double.valueOf(locationPrefs.getString("longitude",
						null));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		searchButton = (ImageButton) this.findViewById(R.id.search_btn);
		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		backButton = (ImageButton) this.findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topBarHelper = new LocalDbManager(this);
		topImageView = (ImageView) this
				.findViewById(R.id.egoutopimg);
		cartButton = (Button) this.findViewById(R.id.shop_car);
		cartBadgeButton = (Button) this.findViewById(R.id.shop_car_num_bg);
		priceView = (TextView) this.findViewById(R.id.shop_price);
		payButton = (Button) this.findViewById(R.id.shop_pay);
		shopListView = (ListViewForScrollView) this
				.findViewById(R.id.mshalist);
		shopListView.setOnItemClickListener(new EGouItemClickListener(this));
		storeLogo = (ImageView) this.findViewById(R.id.flowerstorelogo);
		storeNameView = (TextView) this.findViewById(R.id.flowerstorename);
		storeNameSubView = (TextView) this.findViewById(R.id.flowerstorename1);
		sendPriceView = (TextView) this.findViewById(R.id.sendprice);
		shopTimeView = (TextView) this.findViewById(R.id.shop_time);
		shopAddressView = (TextView) this.findViewById(R.id.shop_addrs);
		ratingBar = (RatingBar) this.findViewById(R.id.ri_score);
		moreGoodsButton = (Button) this.findViewById(R.id.moregoods);
		moreGoodsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(EGouActivity.this, GroupBuyActivity.class);
				intent.putExtra("ChannelID", channelId);
				startActivity(intent);
			}
		});
		jinpinLayout = (LinearLayout) findViewById(R.id.jinpingood);
		// 动画
		decorView = (ViewGroup) getWindow().getDecorView();		
		animLayer = createAnimLayer(); // 创建框线动画
		cartButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showCartPopup(EGouActivity.this);
			}
		});
		categoryGridView = (MyGridView) this
				.findViewById(R.id.goodfenleigridv);
		categoryGridView.setOnItemClickListener(new EGouItemClickListener2(this));
	}

	/**
	 * json解析，并填充必要的变量
	 * 
	 * @param jsonObject
	 */
	void fillStore(JSONObject jsonObject) {
		// Cleared first because onResume reloads on every return; without this, each reload would
		// append another copy of every section.
		jinpinLayout.removeAllViews();
		JSONObject topStoreJson = jsonObject.optJSONObject("MStore");
		// The header comes from the "MStore" object; shopId and storeType are read here, before
		// the goods loop below uses them in every GoodsItem.
		StoreDetail storeModel = new StoreDetail(topStoreJson);
		storeType=storeModel.areaId;
		deliveryFee=storeModel.sendPrice;
		storeName=storeModel.storeName;		
		shopId=storeModel.id;
		// The image fields hold paths that are appended to the fixed host prefix.
		SpaceApplication.getInstance().displayImage("http://images.example"+storeModel.bigImg, topImageView, new ImageOptions().defaultBannerOptions());	
		SpaceApplication.getInstance().displayImage("http://images.example"+storeModel.logo, storeLogo, new ImageOptions().xcpOptions());
		storeNameView.setText(storeModel.storeName);
		storeNameSubView.setText(storeModel.storeName);
		ratingBar.setRating(storeModel.totalScore);
		sendPriceView.setText("起送价:￥"+storeModel.sendPrice);
		shopTimeView.setText(storeModel.businessHour);
		shopAddressView.setText(storeModel.address);
		// optJSONArray gives null for a missing key, so a response without "LAppGoodsClass" throws
		// at length(); an empty array adds no sections.
		JSONArray jsonarray = jsonObject.optJSONArray("LAppGoodsClass");
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject categoryJson = jsonarray.optJSONObject(i);
			View categoryView = LayoutInflater.from(this).inflate(R.layout.clean_top_main, null);			
			TextView categoryName = (TextView)categoryView.findViewById(R.id.classname);
			Button moreButton = (Button) categoryView.findViewById(R.id.morebtn);
			moreButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

				}
			});
			MyGridView itemGridview = (MyGridView) categoryView.findViewById(R.id.flowergridv);
			// Each category gets its own inflated section with a two-column grid.
			itemGridview.setNumColumns(2);
			categoryName.setText(categoryJson.optString("ClassName"));
			JSONArray goodsJsonArray = categoryJson.optJSONArray("LStoreGoods");
			List goodsAdapterList = new ArrayList();
			for (int j = 0; j < goodsJsonArray.length(); j++) {
				JSONObject goodsJson = goodsJsonArray.optJSONObject(j);
				// Each GoodsItem carries the store id, channel and store type, plus the goods' ID,
				// name, price, monthly sales, image, sale limits and stock; the two empty strings
				// and the two zeros are the same for every item.
				GoodsItem goods = new GoodsItem(shopId,goodsJson.optInt("ID"),channelId,storeType,goodsJson.optString("GoodsName"),"","",goodsJson.optString("GoodsPrice"),0,0,goodsJson.optInt("MonthSaleNum"),goodsJson.optString("Img1"),goodsJson.optInt("MinSaleNum"),goodsJson.optInt("MaxSaleNum"),goodsJson.optInt("StockNum"));	
				goodsAdapterList.add(goods);
			}		
			// goodsAdapter ends up holding only the last category's adapter; all of them are kept
			// in categoryAdapters.
			goodsAdapter = new FlowerAdapter(this,goodsAdapterList);
			categoryAdapters.add(goodsAdapter);
			itemGridview.setAdapter(goodsAdapter);
			goodsAdapter.notifyDataSetChanged();
			goodsAdapter.setFlyListener(new EGouImageLoadListener(this));
			jinpinLayout.addView(categoryView);
		}
		// 1002 is also sent at the end of a flight, after the cart popup opens, and when flyToCart
		// has nothing to animate.
		handler.sendEmptyMessage(1002);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one after onCreate.
		this.loadData();
	}

	/**
	 * 关闭ProgressDialog
	 */
	final void dismissLoading() {
		// Nulling the field after dismissing it makes the next showLoading build a new dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 显示ProgressDialog
	 */
	final void showLoading() {
		// The dialog is created once and reused until dismissLoading clears it.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	/**
	 * 添加到购物车动画效果 初始化和销毁资源
	 */
	void flyToCart(Drawable newdraw, int[] initxy) {
		// 在这设置动画的资源，图片啊，开始位置啊，如果null，则不执行动画效果
		if (newdraw != null && initxy != null) {
			// A null drawable or position skips the animation and only sends 1002. With no flight
			// marked as running, the new one starts at once. Otherwise the layer is cleared first,
			// and the finally block leaves the flag true even if starting fails.
			if (!animating) {
				startFlyAnimation(newdraw, initxy);
			} else {
				try {
					animLayer.removeAllViews();
					animating = false;
					startFlyAnimation(newdraw, initxy);
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					animating = true;
				}
			}
		} else
			handler.sendEmptyMessage(1002);
	}

	/**
	 * 创建一个动画层，和当前layout同样大小
	 */
	private FrameLayout createAnimLayer() {
		FrameLayout animLayer = new FrameLayout(this);
		animLayer.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		animLayer.setBackgroundResource(android.R.color.transparent);
		// Added last to the decor view, so it is drawn above the activity content.
		decorView.addView(animLayer);
		return animLayer;
	}

	/**
	 * 把一个临时View添加到动画层
	 */
	private View addAnimView(ViewGroup viewGroup, View view, int[] start) {
		int x = start[0];
		int y = start[1];
		// The 60dp square is placed by its left and top margins, which are the start coordinates;
		// the padding below is 5 pixels, not dp.
		viewGroup.addView(view);
		// 使用LayoutParams(宽, 高)传递宽高
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				dpToPx(this, 60), dpToPx(this, 60));
		// 设置动画View 的margin,用于定位
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setPadding(5, 5, 5, 5);
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * dip转为PX
	 */
	private int dpToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 60dp at density 1.33 gives
		// 79.8 + 0.5 = 80.3, so 80.
		return (int) (dip * density + 0.5f);
	}

	/**
	 * 开始做抛物线的动画
	 */
	private void startFlyAnimation(Drawable newdraw, int[] initxy) {
		// 缩小动画
		Animation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF,
				0.1f);
		// Shrinks the view to nothing around a pivot at 10% of its width and height, near its
		// top-left corner.
		scaleAnimation.setDuration(animDuration);
		// Fill-after keeps the view at its last frame until onAnimationEnd clears the layer.
		scaleAnimation.setFillAfter(true);
		// 初始化图片
		ImageView goodsImageView = new ImageView(this);
		goodsImageView.setImageDrawable(newdraw);
		// 开始坐标
		int[] start_location = initxy;
		// 添加动画到动画层
		final View view = addAnimView(animLayer, goodsImageView, start_location);
		view.setAlpha(0.6f);
		// 获取目的地坐标
		int[] end_location = new int[2];
		// The target is measured in window coordinates, so initxy must use the same coordinates
		// for the offset to end on the cart button.
		cartButton.getLocationInWindow(end_location);
		// 计算位移 X：目的地 - 开始位置
		int endX = end_location[0] - start_location[0] + 10;
		int endY = end_location[1] - start_location[1];
		// 动画位移X，Y轴变化
		Animation translateAnim = new TranslateAnimation(0, endX, 0, endY);
		// 组合旋转、缩小和位移动画
		Animation roateAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		roateAnim.setDuration(animDuration);

		translateAnim.setDuration(animDuration);
		// true makes the three animations share one interpolator; all of them run together over
		// animDuration.
		AnimationSet roateAnimSet = new AnimationSet(true);
		roateAnimSet.setFillAfter(true);
		roateAnimSet.addAnimation(roateAnim);
		roateAnimSet.addAnimation(scaleAnimation);
		roateAnimSet.addAnimation(translateAnim);

		roateAnimSet.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				try {
					// Removing the views discards the fill-after frame; the handler is then told
					// with 1002.
					animLayer.removeAllViews();
				} catch (Exception e) {
				}
				handler.sendEmptyMessage(1002);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});
		view.startAnimation(roateAnimSet);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		showLoading();
		// Both lists are replaced on every load, so entries from an earlier resume are dropped.
		storeList = new ArrayList();
		goodsList = new ArrayList();
		// The store data is read on a worker thread and bound by the handler (4001) on the UI thread.
		new Thread(new LoadGoodsTask(this)).start();
	}

	/** 远程读取商品类型 */
	public JSONObject requestIndexData() throws Exception {
		JSONObject jsonObject = null;
		Map paramMap = new HashMap();
		paramMap.put("ChannelID", String.valueOf(channelId));
		// String.valueOf on a null coordinate sends the text "null".
		paramMap.put("lng", String.valueOf(longitude));
		paramMap.put("lat", String.valueOf(latitude));
		KeyValue istr = ApiClient.request(
				"api/AppCommon/Index", paramMap);
		// On a non-success status the server message is stored and 36865 is sent; null is
		// returned, so LoadGoodsTask reports 9001 and the handler shows the message.
		if ("SUCCESS".equalsIgnoreCase(istr.getStatus())) {
			jsonObject = (JSONObject) istr.getData();
		} else { // 如果返回状态不成功
			this.errorMessage = istr.getMessage();
			handler.sendEmptyMessage(36865);
		}
		return jsonObject;
	}

	/** 显示购物车Popup */
	void showCartPopup(Context context) {
		// 设置 popwindow显示view
		View popupView = LayoutInflater.from(context).inflate(R.layout.shop_show_item2, null);
		Button popupDeleteCartButton = (Button) popupView.findViewById(R.id.delet_carlist);
		cartListView = (ListView) popupView.findViewById(R.id.listView3);
		popupPriceView = (TextView) popupView.findViewById(R.id.shop_price1);
		popupBadgeButton = (Button) popupView.findViewById(R.id.pop_shop_car_num_bg);
		popupPayButton = (Button) popupView.findViewById(R.id.shop_pay1);
		popupDeleteCartButton.setOnClickListener(new CheckoutClickListener(this));

		// The adapter gets cartList as it stands and the current shopId.
		CartAdapter adapter = new CartAdapter(context,
				cartList, shopId);
		adapter.setQuantityListener(new CartUpdateListener(this));
		cartListView.setAdapter(adapter);
		cartPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		cartPopup.setAnimationStyle(R.style.AnimBottom);
		cartPopup.setFocusable(true);
		cartPopup.setTouchable(true);
		cartPopup.setOutsideTouchable(true);
		// A fully transparent background drawable is set, which older platform releases need
		// before outside touches dismiss a PopupWindow.
		cartPopup.setBackgroundDrawable(new ColorDrawable(0));
		// The window is dimmed to half while the popup is open; the dismiss listener restores full
		// opacity.
		setWindowAlpha(0.5f);
		cartPopup.setOnDismissListener(new PopupWindow.OnDismissListener() { // popwindow消失监听方法
			@Override
			public void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});
		cartPopup.showAtLocation(cartButton, Gravity.BOTTOM, 0, 0);
		cartPopup.update();
		handler.sendEmptyMessage(1002);
	}

	public void setWindowAlpha(float alps) {
		// 设置屏幕窗口的透明度
		WindowManager.LayoutParams v = EGouActivity.this.getWindow()
				.getAttributes();
		// 1.0 is opaque and 0.0 fully transparent; this affects the whole activity window, not the
		// popup.
		v.alpha = alps;
		EGouActivity.this.getWindow().setAttributes(v);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reuses onLowMemory to clear any views left on the animation layer.
		onLowMemory();
	}

	@Override
	public void onLowMemory() {
		// The flag is true only while the layer is cleared and ends false, so the next flyToCart
		// starts a flight directly.
		animating = true;
		try {
			if (animLayer != null)
				animLayer.removeAllViews();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		animating = false;
	}

	final void refreshCategories() {
		// A new adapter is made on every call, over the goodsList that loadData last replaced.
		categoryAdapter = new ChannelAdapter(this, goodsList);
		categoryGridView.setAdapter(categoryAdapter);
		categoryAdapter.notifyDataSetChanged();
	}

}
