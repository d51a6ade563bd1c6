/*
 * Shows the detail page for one store product and lets the user add it to a local cart, order it
 * directly, favourite it, call support or open the store's channel. onCreate reads the GoodsID and
 * flag extras and wires the views. onResume then re-reads the member ID and calls loadData every
 * time the page returns. loadData runs fetchGoodsInfo and fetchReviews on a worker thread, then
 * posts bindDetail and initBanner to the main thread. Fields such as isCollect, isKill,
 * errorMessage and the data lists are written by worker threads and read by the handler on the
 * main thread. Cart count and total are always recomputed from LocalDbManager when
 * ADD_CART_FROM_PAGE is handled, whether triggered by binding, the popup, the add button or the
 * end of the fly-to-cart animation.
 */
package com.veldaza.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.lib.ImageFactory;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyGridView;
import com.veldaza.android.view.ScrollViewExtend;
import com.veldaza.android.view.TimeTextView;

import app.adapter.CommentAdapter;
import app.adapter.FlowerAdapter;
import app.shop.CartAdapter;
import app.shop.GoodsItem;
import app.db.LocalDbManager;
import com.veldaza.android.activity.ApiResponse;
import com.veldaza.android.activity.BannerItem;
import app.model.Promotion;
import app.model.ReviewRecord;
import com.veldaza.android.activity.StoreItem;
import app.model.TimedSaleProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情页
 */
public class EgouDetailActivity extends Activity implements OnClickListener {

	/**
	 * Message codes for handler. ADD_CART_FROM_PAGE recounts the cart; the others report errors
	 * and favourite toggles.
	 */
	final static int ADD_CART_FROM_PAGE = 1002;
	final static int ERROR_MSG = 0x9001;
	final static int COLLECTION_SUCCESS = 0x1110;
	final static int COLLECTION_CANCEL = 0x1112;

	/**
	 * 定位
	 */
	private SharedPreferences locationPrefs;
	/**
	 * Read in onResume. The default "-1" is what the rest of the class treats as not logged in.
	 */
	private SharedPreferences memberPrefs;
	/**
	 * Both stay null when no latitude is stored; fetchGoodsInfo then sends the text "null" for lat
	 * and lng.
	 */
	private Double latitude, longitude;
	/**title*/
	TextView titleView;
	private ImageButton backButton;
	/**底部按钮*/
	private RelativeLayout cartBottomBar;
	Button shopCarButton;
	Button shopCarNumBg;
	TextView shopPrice;
	Button shopPayButton;
	/**
	 * Transparent full-window layer on the decor view that hosts the image flying toward the cart
	 * button.
	 */
	private FrameLayout overlayLayout;
	/**购物车*/
	LocalDbManager cartDao;
	private ListView cartListView;
	FlowerAdapter goodsAdapter;
	/**
	 * Static, so it is shared by every instance of this activity. The clear-cart confirmation
	 * dismisses whichever popup it holds.
	 */
	public static PopupWindow cartPopup;
	/**
	 * The three popup views stay null until showCartPopup inflates them, so handler checks
	 * popShopPrice before writing.
	 */
	TextView popShopPrice;
	Button popShopCarNumBg;
	Button popShopPayButton;
	/**大图切换*/
	CycleViewPager cycleViewPager;
	private List<View> bannerViews;
	private List<BannerItem> imageInfos;
	/**加载框*/
	private LoadingDialog loadingDialog = null;
	/**加入购物车动画状态*/
	private boolean overlayBusy = false;
	/**动画*/
	private int animDuration = 900;
	/**动态修改详情*/
	ScrollViewExtend detailScrollView;
	WebView detailWebView;
	/**动态变量*/
	int storeGoodsId = 0;
	/**
	 * Refreshed from memberPrefs on every onResume and sent as UserID in detail and favourite
	 * requests.
	 */
	String memberId;// 用户ID
	private int categoryId;// 频道下面的分类ID
	/**
	 * Assigned in bindDetail from the MStore object. Until then it is 0, and cart lookups use that
	 * value.
	 */
	int storeId;// 店铺ID
	private int channelId;// 频道ID
	private int goodsId;// 商品ID
	/**
	 * Reset to zero and summed again on each ADD_CART_FROM_PAGE.
	 */
	double amount;// 商品总价格
	/**
	 * Quantity written to the cart on the last add, i.e. the stored quantity plus one.
	 */
	int cartNum = 0;// 购物车数量
	JSONObject detailJson;// 详情数据
	/**定时器*/
	private TimeTextView countdownView;
	/**秒杀时间*/
	private LinearLayout timeLayout;
	/**
	 * -1 when the extra is absent. Any other value shows the countdown layout in onCreate and
	 * sends IsKill=true in fetchGoodsInfo.
	 */
	private int fromFlag;
	/**是否展开*/
	private LinearLayout isShowLayout;
	/**商品详情*/
	private TextView goodsNameView,goodsDescView,goodsXPriceView,goodsYPriceView,goodsAllNumView,goodsReviewDescView;
	/**商家详情*/
	private TextView contactServiceView,goShopView;
	private TextView shopNameView,des1View,des2View,des3View,shopAddressView;
	/**大图推荐*/
	private MyGridView goodsGridView;
	private Button addCartButton;
	/**评论*/
	private TextView noReviewsView;
	private LinearLayout allReviewsLayout;
	private ListView reviewListView;
	/**数据*/
	List cartGoodsList;
	private List recommendGoods;
	
	String storeDetailText;		// 商店详情
	/**
	 * Copied onto the saved cart item as maxCount. It comes from MStoreGoods in both branches of
	 * bindDetail.
	 */
	private int maxSaleNum;				// 秒杀最大数量,活动商品最大的限购数
	private String goodsName,goodsPrice,goodsImg;// 名称  价格 图片
	/**
	 * Only the activity-goods branch of bindDetail sets this; otherwise it keeps 0, which goes
	 * into the cart item and the order payload.
	 */
	private int typeId = 0;					// 类型ID
	List reviewList; 
	String  lastMessage;
	/**json对象*/
	private TimedSaleProduct storeGoods;
	private Promotion  activeGoods;// 活动商品
	/**是否收藏*/
	Boolean isCollect = false;// 是否收藏
	String statusFlag = "0";
	ImageButton favoriteButton;
	/**是否为秒杀*/
	private int isKill;
	/**消息*/
	String errorMessage;

	/**
	 * Sets up the layout and the product mode only; data loading waits for onResume, which always
	 * follows onCreate.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flower_detail);
		AppManager.getInstance().addActivity(this);
		cartDao = new LocalDbManager(this);

		
		/**获取参数*/
		Intent intent = getIntent();
		// -1 when the caller passed no GoodsID. That value is still sent as StoreGoodsID.
		goodsId = intent.getIntExtra("GoodsID", -1);
		fromFlag = intent.getIntExtra("flag", -1);

		// Must run before the branch below, because the branch uses timeLayout, cartBottomBar and
		// addCartButton, which are assigned there.
		initViews();
		
		// The countdown mode hides the cart bar and relabels the main button as an immediate
		// order.
		if(fromFlag != -1) {
			// 秒杀过来
			timeLayout.setVisibility(View.VISIBLE);
			cartBottomBar.setVisibility(View.GONE);
			addCartButton.setText("立即下单");
			
		}else {
			// 不是秒杀过来
			cartBottomBar.setVisibility(View.VISIBLE);
			addCartButton.setText("加入购物车");
			timeLayout.setVisibility(View.GONE);
			
		}
	}
	
	/**
	 * 初始化页面
	 */
	@SuppressLint({ "SdCardPath", "JavascriptInterface" })
	private void initViews() {
		locationPrefs = getSharedPreferences("locationInfo", MODE_PRIVATE);
		memberPrefs = getSharedPreferences("memberID", MODE_PRIVATE);
		// Only the latitude key is checked. A parse failure, or a missing longitude
		// (Double.valueOf(null) throws), is caught and printed, which can leave latitude set and
		// longitude null.
		if(locationPrefs.getString("latitude", null)!=null){
			try{
				latitude = Double.valueOf(locationPrefs.getString("latitude", null));
				longitude = Double.valueOf(locationPrefs.getString("longitude", null));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		backButton=(ImageButton)findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Closes through AppManager, which registered this activity in onCreate, instead
				// of calling finish directly.
				AppManager.getInstance().killActivity(EgouDetailActivity.this);
			}
		});
		isShowLayout = (LinearLayout)findViewById(R.id.isshowlay);
		/**底部栏 */
		cartBottomBar = (RelativeLayout) findViewById(R.id.shop_cart_bottom);
		shopCarButton = (Button) findViewById(R.id.shop_car);
		shopCarNumBg = (Button) findViewById(R.id.shop_car_num_bg);
		shopPrice = (TextView) findViewById(R.id.shop_price);
		shopPayButton = (Button) findViewById(R.id.shop_pay);
		// decorView has to be set before createOverlayLayout, which adds the overlay to it.
		decorView = (ViewGroup) this.getWindow().getDecorView();
		overlayLayout = createOverlayLayout();
		// The cart button and the favourite button share onGoodsActionListener, which dispatches
		// on the view id.
		shopCarButton.setOnClickListener(new onGoodsActionListener());
		/**收藏*/
		favoriteButton = (ImageButton) findViewById(R.id.shoucang_btn);
		favoriteButton.setOnClickListener(new onGoodsActionListener());
		detailScrollView = (ScrollViewExtend) findViewById(R.id.detailscll);
		detailWebView = (WebView) findViewById(R.id.goodsdetailimg);
		// 滚动到顶部
		detailScrollView.post(new Runnable() {
			@Override
			public void run() {
				detailScrollView.scrollTo(0, 0);
			}
		});
		timeLayout = (LinearLayout) findViewById(R.id.timelay);
		countdownView = (TimeTextView) findViewById(R.id.detailm_time);
		goodsNameView = (TextView) findViewById(R.id.goodssname);//goodsNameView(商品名称)
		goodsDescView = (TextView) findViewById(R.id.goodsdes);//goodsDescView(商品描述)
		goodsXPriceView = (TextView) findViewById(R.id.goodsxprice);//goodsXPriceView(商品优惠价格)
		goodsYPriceView = (TextView) findViewById(R.id.goodsyprice);//goodsYPriceView(商品原始价格)
		goodsAllNumView = (TextView) findViewById(R.id.goodsallnum);//商品总件数
		shopNameView = (TextView) findViewById(R.id.shopname);//商家名称
		goodsReviewDescView = (TextView) findViewById(R.id.goodspjdes);//goodsReviewDescView(宝贝评论)评论
		des1View = (TextView) findViewById(R.id.des1);//描述相符
		des2View = (TextView) findViewById(R.id.des2);//服务态度
		des3View = (TextView) findViewById(R.id.des3);//发货速度
		shopAddressView = (TextView)findViewById(R.id.shopadrss);//商家地址
		contactServiceView = (TextView)findViewById(R.id.gokf);
		// The contact, store and add-to-cart views use the activity's own onClick switch.
		contactServiceView.setOnClickListener(this);
		goShopView = (TextView)findViewById(R.id.goshop);//进入商店
		goShopView.setOnClickListener(this);
		goodsGridView = (MyGridView) findViewById(R.id.rnl_list);//推荐商品
		addCartButton = (Button)findViewById(R.id.addcarrbtn);//加入购物车或立即下单
		addCartButton.setOnClickListener(this);
		allReviewsLayout = (LinearLayout)findViewById(R.id.allpinlunbtn);
		noReviewsView = (TextView)findViewById(R.id.nopinlun);
		reviewListView = (ListView) findViewById(R.id.pinlunlistv);//评论列表
		setListViewHeight(reviewListView);
	}

	/**
	 * Runs on the main thread after loadData's worker has filled reviewList and recommendGoods and
	 * fetchGoodsInfo has set isKill and isCollect. It copies store, price and image data into
	 * fields used later by the cart and order paths, and it ends with a cart recount so totals use
	 * the storeId just read.
	 */
	private void bindDetail(JSONObject goods) {
		/**评论*/
		if(reviewList.size() > 0) {
			noReviewsView.setVisibility(View.GONE);
			allReviewsLayout.setVisibility(View.GONE);;
		}else {
			if(reviewList.size() > 3) {
				allReviewsLayout.setVisibility(View.VISIBLE);
			}else {
				allReviewsLayout.setVisibility(View.GONE);
				noReviewsView.setVisibility(View.VISIBLE);	
			}
		}
		// Captured as final so the click listener can pass the raw GoodsDetail text to
		// GoodsDetailWebView.
		final String storeGoodDetail = goods.optString("GoodsDetail");
		isShowLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent detailIntent = new Intent(EgouDetailActivity.this,GoodsDetailWebView.class);
				detailIntent.putExtra("storeGoodDetail", storeGoodDetail);
				startActivity(detailIntent);
			}
		});
		final CommentAdapter commentAdapter = new CommentAdapter(EgouDetailActivity.this, reviewList);
		reviewListView.setAdapter(commentAdapter);
		commentAdapter.notifyDataSetChanged();		
		
		/**评论结束*/
		JSONObject jsonStore =  goods.optJSONObject("MStore");
		// storeId, channelId and categoryId taken here are later used by cart saves, the order
		// payload and the go-to-store intent.
		StoreItem storeInfo = new StoreItem(jsonStore);
		storeId = storeInfo.id;
		channelId = storeInfo.channelId;
		categoryId = storeInfo.areaId;
		storeDetailText = storeInfo.storeDesc;// 商店详情
		if (memberId.equals("-1")) {
			// 未登录
			favoriteButton.setBackgroundResource(R.drawable.fav_unchecked);
		} else {// 判断是否收藏
			if (isCollect) {//收藏
				favoriteButton.setBackgroundResource(R.drawable.fav_checked);
			} else {
				favoriteButton.setBackgroundResource(R.drawable.fav_unchecked);
			}
		}
		shopNameView.setText(storeInfo.storeName);
		shopAddressView.setText(storeInfo.address);
		// optInt yields 0 for a missing key, so each rating line shows its label followed by 0 in
		// that case.
		des1View.setText("描述相符"+goods.optInt("DescSupport")+"");
		des2View.setText("服务态度"+goods.optInt("DescScore")+"");
		des3View.setText("发货速度"+goods.optInt("DescService")+"");
		// isKill comes from the server response, not from fromFlag, so the layout mode and the
		// data branch are decided separately.
		if(isKill != 1) {
			/**普通商品*/
			JSONObject storeData1 = goods.optJSONObject("MStoreGoods");
			storeGoods = new TimedSaleProduct(storeData1);
			maxSaleNum = storeGoods.maxSaleNum;// 最大的限购数量
			goodsName = storeGoods.goodsName;// 商品名称
			goodsPrice = storeGoods.goodsPrice;// 商品的优惠价格
			goodsImg = storeGoods.image;//图片
			goodsNameView.setText(storeGoods.goodsName);
			goodsXPriceView.setText("￥"+storeGoods.goodsPrice);
			goodsYPriceView.setText("￥"+storeGoods.marketPrice);
			// setFlags replaces every paint flag with strike-through plus anti-alias, so the
			// original price is shown crossed out.
			goodsYPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			goodsAllNumView.setText(storeGoods.saleNum + "" + "份");	
			
		}else {
			/**活动商品*/
			JSONObject activeGoodsJson = goods.optJSONObject("MGoodActive");
			activeGoods = new Promotion(activeGoodsJson);
			// The countdown starts only when durations exist and it is not already running, so a
			// repeat onResume does not start it twice.
			if (activeGoods.durations != null) {
				countdownView.setRemainingTimes(activeGoods.durations);
				if (!countdownView.isRunning()) {
					countdownView.run();
				}
			}
			JSONObject storeData = goods.optJSONObject("MStoreGoods");
			// In this branch the purchase limit still comes from MStoreGoods, while the name,
			// price and image come from MGoodActive.
			maxSaleNum = storeData.optInt("MaxSaleNum");
			goodsName = activeGoods.goodName;// 商品名称
			goodsPrice = activeGoods.goodPrice;// 商品的优惠价格
			goodsImg = activeGoods.goodImg;//图片
			typeId = activeGoods.typeID;
			goodsNameView.setText(activeGoods.goodName);
			goodsXPriceView.setText("￥"+activeGoods.goodPrice);
			goodsYPriceView.setText("￥"+activeGoods.marketPrice);
			goodsYPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			goodsAllNumView.setText(activeGoods.saleNum + "" + "份");			
		}
	
		// A new adapter is built on every bind over the freshly loaded recommendGoods; its fly
		// listener is an EgouDetailImageLoadListener bound to this activity.
		goodsAdapter = new FlowerAdapter(this, recommendGoods);
		goodsGridView.setAdapter(goodsAdapter);
		goodsAdapter.notifyDataSetChanged();
		goodsAdapter.setFlyListener(new EgouDetailImageLoadListener(this));
		handler.sendEmptyMessage(ADD_CART_FROM_PAGE);
	}

	/**
	 * Re-reading memberId here lets a login made on another screen take effect, and loadData
	 * reloads everything on each return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		memberId = memberPrefs.getString("memberID", "-1");
		loadData();
	}
	/** 关闭加载 */
	final void dismissLoading() {
		// Clearing the reference makes the next showLoading create a fresh dialog.
		if (null != loadingDialog) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/** 显示加载 */
	final void showLoading() {
		// Reuses the existing dialog if one is still open, so repeated calls do not stack dialogs.
		if (null == loadingDialog) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	
	
	/**
	 * Handler
	 */
	Handler handler = new Handler() {

		// The handler is created with the activity on the main thread, so every worker result that
		// touches views is routed through here.
		public void handleMessage(Message message) {
			switch (message.what) {
			case ERROR_MSG:// 显示错误消息
				dismissLoading();
				// errorMessage can be null when an exception had no message; the loading dialog is
				// still dismissed.
				if (null != errorMessage) {
					Toast.makeText(EgouDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
				break;
			case COLLECTION_SUCCESS:// 收藏成功
				isCollect = true;
				favoriteButton.setBackgroundResource(R.drawable.fav_checked);
				Toast.makeText(EgouDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
				break;
			case COLLECTION_CANCEL:// 取消成功
				isCollect = false;
				favoriteButton.setBackgroundResource(R.drawable.fav_unchecked);
				Toast.makeText(EgouDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
				break;
			case ADD_CART_FROM_PAGE: {
				// 刷新购物车数量和总价
				cartGoodsList = cartDao.getGoodsByStore(storeId);
				int count = 0;
				amount = 0;
				for (int c = 0; c < cartGoodsList.size(); c++) {
					GoodsItem cartItem = (GoodsItem) cartGoodsList.get(c);
					count += cartItem.minCount;
					amount += Double.parseDouble(cartItem.category) * cartItem.minCount;
				}
				String priceText = String.format("￥%.2f", amount);
				// The badge is hidden when the store's cart is empty but still receives the text
				// "0".
				shopCarNumBg.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
				shopCarNumBg.setText(String.valueOf(count));
				shopPrice.setText(priceText);
				// Popup labels exist only after showCartPopup, so the popup mirrors the totals
				// only while it has been built.
				if (popShopPrice != null) {
					popShopPrice.setText(priceText);
					popShopCarNumBg.setText(String.valueOf(count));
				}
				if (goodsAdapter != null) {
					goodsAdapter.notifyDataSetChanged();
				}
				break;
			}
			default:
				break;
			}
		};

	};

	/**
	 * Handles the favourite and cart-bar buttons, both registered in initViews.
	 */
	class onGoodsActionListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shoucang_btn:
				// The favourite request needs a logged-in member; with "-1" only a toast is shown.
				if (memberId.equals("-1")) {
					Toast.makeText(EgouDetailActivity.this, "需要登录", Toast.LENGTH_SHORT).show();
					break;
				}
				// The network request runs off the main thread; its outcome returns through
				// handler messages.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// toggleCollect reads isCollect itself to build the bl flag and to
							// choose the success message.
							toggleCollect(!isCollect);
						} catch (Exception e) {
							errorMessage = e.getMessage();
							handler.sendEmptyMessage(ERROR_MSG);
						}
					}
				}).start();
				break;
			case R.id.shop_car:
				showCartPopup(EgouDetailActivity.this);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Called with the item image and its start position. Null input skips the animation and only
	 * recounts the cart.
	 */
	void addToCartAnimation(final Drawable drawable, int[] start) {
		if (drawable != null && start != null) {
			// When a previous flight is flagged busy, the overlay is emptied before the new image
			// is added.
			if (!overlayBusy) {
				startFlyAnim(drawable, start);
			} else {
				try {
					overlayLayout.removeAllViews();
					overlayBusy = false;
					startFlyAnim(drawable, start);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					overlayBusy = true;
				}
			}
		} else {
			handler.sendEmptyMessage(ADD_CART_FROM_PAGE);
		}
	}

	private ViewGroup decorView;

	/**
	 * Added to the decor view so the flying image can cross the whole window above the content.
	 */
	private FrameLayout createOverlayLayout() {
		FrameLayout overlay = new FrameLayout(this);
		overlay.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		overlay.setBackgroundResource(android.R.color.transparent);
		decorView.addView(overlay);
		return overlay;
	}

	/**
	 * The view becomes a 60dp square whose left and top margins are pos[0] and pos[1].
	 */
	private View insertIntoOverlay(ViewGroup overlayLayout, View view, int[] pos) {
		int x = pos[0];
		int y = pos[1];
		overlayLayout.addView(view);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				dpToPx(EgouDetailActivity.this, 60),
				dpToPx(EgouDetailActivity.this, 60));
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setPadding(5, 5, 5, 5);
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Rounds to the nearest pixel. Example: 60dp at density 2.625 gives 157.5 + 0.5 = 158.
	 */
	private int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * The animation shrinks to zero around a pivot at 10% of the view, turns -180 degrees around
	 * the centre, and moves by the offset from start to the cart button, all over animDuration.
	 * Example: start (100,800) and cart (20,1700) give a move of (-70, 900), including the extra
	 * 10 on x.
	 */
	private void startFlyAnim(Drawable drawable, int[] start) {
		ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0, 1f, 0,
				Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF,
				0.1f);
		scaleAnim.setDuration(animDuration);
		scaleAnim.setFillAfter(true);
		ImageView view = new ImageView(this);
		view.setImageDrawable(drawable);
		View goods = insertIntoOverlay(overlayLayout, view, start);
		goods.setAlpha(0.6f);
		int[] end = new int[2];
		shopCarButton.getLocationInWindow(end);
		int endX = (end[0] - start[0]);
		int endY = (end[1] - start[1]);
		Animation translateAnim = new TranslateAnimation(0, endX + 10, 0, endY);
		Animation rotate = new RotateAnimation(0f, -180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(animDuration);
		translateAnim.setDuration(animDuration);
		AnimationSet set = new AnimationSet(true);
		// fillAfter keeps the image at its final, zero-scale state until the overlay is cleared.
		set.setFillAfter(true);
		set.addAnimation(rotate);
		set.addAnimation(scaleAnim);
		set.addAnimation(translateAnim);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// The recount is delayed 100ms on a new Timer thread; handler brings it back to
				// the main thread.
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						handler.sendEmptyMessage(ADD_CART_FROM_PAGE);
					}
				}, 100);
			}
		});
		goods.startAnimation(set);
	}

	/**
	 * New lists on every call keep a repeat onResume from appending to old reviews, images or
	 * recommendations.
	 */
	private void loadData() {
		// 请求商品详情信息
		showLoading();// 显示加载框
		reviewList = new ArrayList();
		recommendGoods = new ArrayList();
		imageInfos = new ArrayList<BannerItem>();
		Thread dataThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final JSONObject goods = fetchGoodsInfo();
					// A null result means the API did not return SUCCESS. fetchGoodsInfo has
					// already posted ERROR_MSG, which dismisses the loading dialog.
					if (goods == null) {
						return;
					}
					// Reviews are requested only after goods info succeeds, and they are added on
					// the worker before the main-thread post reads them.
					reviewList.addAll(fetchReviews());
					// 显示详情
					handler.post(new Runnable() {
						public void run() {
							bindDetail(goods);
							if (!imageInfos.isEmpty()) {
								initBanner();
							}
							dismissLoading();
						}
					});
					
				} catch (Exception e) {
					errorMessage = e.getMessage();
					handler.sendEmptyMessage(ERROR_MSG);
				}
			}
		});
		dataThread.start();
	}

	/**
	 * 商品详情
	 * 
	 * @return
	 * @throws Exception
	 */
	public JSONObject fetchGoodsInfo() throws Exception {
		// Besides returning the detail object, this sets isCollect and isKill and fills imageInfos
		// and recommendGoods for the main thread to read.
		JSONObject retVal = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("StoreGoodsID", String.valueOf(goodsId));
		// IsKill is sent as false only when no flag extra was given.
		if (fromFlag == -1){
			params.put("IsKill", "false");		
		}else{
			params.put("IsKill", "true");
		}
		params.put("UserID", memberId);
		params.put("lng", String.valueOf(longitude));
		params.put("lat", String.valueOf(latitude));
		ApiResponse response = ApiClient.request("api/AppCommon/GoodsInfo",
				params);
		if ("SUCCESS".equalsIgnoreCase(response.getName())) {
			retVal = (JSONObject) response.getExtra();
			JSONArray images = retVal.optJSONArray("ImgUrl");
			isCollect = retVal.optBoolean("IsCollect");
			isKill = retVal.optInt("IsKill");
			if(images != null && images.length() > 0) {
				for(int i=0;i<images.length();i++) {
					JSONObject  temp = images.getJSONObject(i);
					BannerItem imageInfo = new  BannerItem(temp);
					imageInfos.add(imageInfo);
				}
		
			}
			JSONArray recommLists = retVal.optJSONArray("LStoreGoods");
			if (recommLists != null && recommLists.length() > 0) {
				for (int i = 0; i< recommLists.length() ; i++) {
					JSONObject goods = recommLists.getJSONObject(i);
					// channelId and categoryId still hold the values from the previous bind here
					// (0 on the first load), because bindDetail sets them after this returns.
					GoodsItem goodsItem = new GoodsItem(goods.optInt("StoreID"),
							goods.optInt("ID"),channelId,categoryId,
							goods.optString("GoodsName"), "", "", goods.optString("GoodsPrice"),
							0, 0, goods.optInt("MonthSaleNum"), goods.optString("Img1"), goods.optInt("MinSaleNum"), goods.optInt("MaxSaleNum"), goods.optInt("StockNum"));
					recommendGoods.add(goodsItem);
				}
			}
			
		} else {
			// On failure the method returns null, so loadData stops before binding.
			errorMessage = response.getValue();
			handler.sendEmptyMessage(ERROR_MSG);
		}
		return retVal;
	}

	/**
	 * 评论
	 * 
	 * @return
	 * @throws Exception
	 */
	public List fetchReviews() throws Exception {
		// Fetches only page 1 with up to 3 reviews for this goods ID.
		List retVal = new ArrayList();
		ApiResponse response = ApiClient.request("api/Common/Review"
				+ "?page=1" + "&num=" + 3 + "&sgoodid=" + goodsId);
		if ("SUCCESS".equalsIgnoreCase(response.getName())) {
			// Assumes that a successful extra is a JSON array of review objects.
			JSONArray retArray = (JSONArray) response.getExtra();
			for (int i = 0; i < retArray.length(); i++) {
				JSONObject obj = retArray.optJSONObject(i);
				ReviewRecord rRecord = new ReviewRecord(obj);
				retVal.add(rRecord);
			}
		} else {
			errorMessage = response.getValue();
			handler.sendEmptyMessage(ERROR_MSG);
		}
		return retVal;

	}

	/**
	 * Inflates a new popup on every call and reassigns the pop* fields, so handler updates the
	 * newest popup.
	 */
	@SuppressWarnings("deprecation")
	private void showCartPopup(Context context) {
		
		/**购物车视图*/
		View view = LayoutInflater.from(context).inflate(
				R.layout.shop_show_item2, null);
		/**清空按钮*/
		Button delet = (Button) view.findViewById(R.id.delet_carlist);
		cartListView = (ListView) view.findViewById(R.id.listView3);
		popShopPrice = (TextView) view.findViewById(R.id.shop_price1);
		popShopCarNumBg = (Button) view.findViewById(R.id.pop_shop_car_num_bg);
		popShopPayButton = (Button) view.findViewById(R.id.shop_pay1);
		/**清空*/
		delet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(EgouDetailActivity.this).setTitle("确认")
						.setMessage("确定要清空购物车？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Removes only this store's items, recounts the totals, then
								// closes the popup.
								cartDao.removeStoreGoods(storeId);
								handler.sendEmptyMessage(ADD_CART_FROM_PAGE);
								cartPopup.dismiss();
							}
						}).setNegativeButton("否", null).show();
			}
		});

		/**显示商品*/
		CartAdapter cartAdapter = new CartAdapter(context, cartGoodsList,storeId);
		// Quantity changes inside the popup are reported to an EgouDetailCartChangeListener bound
		// to this activity.
		cartAdapter.setQuantityListener(new EgouDetailCartChangeListener(this));
		cartListView.setAdapter(cartAdapter);

		cartPopup = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		cartPopup.setAnimationStyle(R.style.AnimBottom);
		
		cartPopup.setFocusable(true);
		cartPopup.setTouchable(true);
		// Outside touch together with a background drawable lets a tap outside close the popup on
		// older platforms.
		cartPopup.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x00000);
		cartPopup.setBackgroundDrawable(dw);
		// Dims the activity while the popup is open; the dismiss listener restores full opacity.
		setWindowAlpha(0.5f);
		/**监听*/
		cartPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);			
			}
		});
		cartPopup.showAtLocation(shopCarButton, Gravity.BOTTOM, 0, 0);
		cartPopup.update();

		// Recounts the cart so the newly inflated popup labels show the current total and count.
		handler.sendEmptyMessage(ADD_CART_FROM_PAGE);
	}

	/** 设置窗口透明度 */
	public void setWindowAlpha(float alpha) {
		// Changes the alpha of the whole activity window, not of a single view.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onDestroy() {
		// Reuses onLowMemory to empty the overlay as the activity is destroyed.
		super.onDestroy();
		onLowMemory();
	}

	@Override
	public void onLowMemory() {
		// Clears any flying images; overlayBusy always ends false.
		overlayBusy = true;
		try {
			if (overlayLayout != null) {
				overlayLayout.removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		overlayBusy = false;
	}

	/** Banner处理方法 */
	final void initBanner() {
		
		// Builds n+2 pages, the last image first and the first image last, so the pager can wrap
		// seamlessly. Example: images A,B,C give pages C,A,B,C,A. Needs at least one image.
		bannerViews = new ArrayList<View>();
		bannerViews.clear();
		// The pager is a fragment declared in the layout and is looked up by its id.
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.cycle_viewpager);

		// 将最后一个ImageView添加进来
		bannerViews.add(ImageFactory.createBannerView(this,
				imageInfos.get(imageInfos.size() - 1).imageUrl));
		
		for (int i = 0; i < imageInfos.size(); i++) {
			bannerViews.add(ImageFactory.createBannerView(this, imageInfos.get(i).imageUrl));

		}
		// 将第一个ImageView添加进来
		bannerViews.add(ImageFactory.createBannerView(this, imageInfos.get(0).imageUrl));

		// 设置循环，在调用setData方法前调用
		cycleViewPager.setInfiniteLoop(true);
		// 设置数据
		cycleViewPager.setData(bannerViews, imageInfos, bannerListener, 0);
		//设置轮播
		cycleViewPager.setAutoScrolling(true);
		//设置轮播间隔时间
		cycleViewPager.setScrollInterval(3000);
		//视图开启
		cycleViewPager.positionIndicators();		
		
	}

	/** 轮播监听 */
	private CycleViewPager.BannerClickListener bannerListener = new CycleBannerClickListener(this);


	/** EVENT */
	@Override 
	public void onClick(View v) {
		// Handles add-to-cart or order, support call, and go-to-store.
		switch (v.getId()) {
		case R.id.addcarrbtn://
			// This branch adds one unit to the cart. Example: a stored quantity of 2 is saved as
			// 3. Otherwise it builds an order payload for a single unit and opens
			// OrderPreActivity.
			if(fromFlag != 1) {
				GoodsItem goodsItem = cartDao.findGoods(storeId, goodsId, "");
				if (goodsItem != null) {
					cartNum = goodsItem.minCount;
				} else {
					cartNum = 0;
				}
				cartNum = cartNum + 1;
				goodsItem = new GoodsItem(storeId,goodsId,
						channelId,categoryId,goodsName, "", "", goodsPrice, 0, 0, 0, goodsImg, typeId);
				goodsItem.setMinCount(cartNum);
				// The saved item carries the purchase limit read in bindDetail.
				goodsItem.maxCount = maxSaleNum;
				cartDao.saveGoods(this, goodsItem);
				handler.sendEmptyMessage(ADD_CART_FROM_PAGE);
				break;			
			}else {
				Intent intent = new Intent(this,OrderPreActivity.class);
				// The payload uses unquoted keys: channel, store, typeId, goods ID, a quantity of
				// 1 and an empty parm.
				StringBuffer buffer = new StringBuffer();
				buffer.append("{");
				buffer.append("chid:").append(channelId).append(",");
				buffer.append("sid:").append(storeId).append(",");
				buffer.append("cid:").append(typeId).append(",");
				buffer.append("id:").append(goodsId).append(",");
				buffer.append("n:").append(1).append(",").append("parm:\"").append("").append("\"");
				buffer.append("}");
				intent.putExtra("storeId", storeId);
				intent.putExtra("CookieStr", buffer.toString());
				startActivity(intent);
				break;
			}
		case R.id.gokf://客服电话
			// The dialog cannot be cancelled, so the user must choose one of its two buttons.
			final Dialog dialog1 = new Dialog(EgouDetailActivity.this,R.style.FullHeightDialog);
			LayoutInflater inflater = LayoutInflater.from(EgouDetailActivity.this);
			View dialogView = inflater.inflate(R.layout.alterdilog, null);
			TextView textView1 = (TextView)dialogView.findViewById(R.id.wykephone);
			Button call1 = (Button)dialogView.findViewById(R.id.cancelcall);
			Button confirm1 = (Button)dialogView.findViewById(R.id.call);
			textView1.setText("4000-000-000");
			dialog1.setContentView(dialogView);
			dialog1.setCancelable(false);
			dialog1.show();
			call1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					
				}
			});
			confirm1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					
					 // 用intent启动拨打电话  
		            Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));  
		            startActivity(intent);
					
				}
			});
			break;	
		case R.id.goshop://进入商店
			
			Intent intent2 = new Intent();
			// Opens the store's channel screen using the channelId read in bindDetail.
			intent2.setClass(EgouDetailActivity.this,EGouActivity.class);
			intent2.putExtra("ChannelID", channelId);
			startActivity(intent2);
			break;
	
		default:
			break;
		}
		
	}

	/**
	 * 收藏
	 * 
	 * @param flag
	 * @throws Exception
	 */
	private void toggleCollect(Boolean flag) throws Exception {
		// The bl parameter is the negation of the current isCollect, and the success message is
		// chosen from that same value before handler flips it.
		StringBuilder urlBuilder = new StringBuilder("api/Common/CollectGood");
		urlBuilder.append("?StoreGoodsID=").append(String.valueOf(goodsId))
				.append("&UserID=").append(String.valueOf(memberId))
				.append("&bl=").append(String.valueOf(!isCollect));
		ApiResponse response = ApiClient
				.request(urlBuilder.toString());
		if ("SUCCESS".equalsIgnoreCase(response.getName())) {
			if (!isCollect) {
				handler.sendEmptyMessage(COLLECTION_SUCCESS);
			} else {
				handler.sendEmptyMessage(COLLECTION_CANCEL);
			}
		} else {
			errorMessage = response.getValue();
			handler.sendEmptyMessage(ERROR_MSG);
		}
	}
	
	  /**      
     * 动态设置ListView的高度        
     * @param listView        
     */      
    public void setListViewHeight(ListView listView) {        
        // 获取ListView对应的Adapter   
        ListAdapter listAdapter = listView.getAdapter();       
        // With no adapter there is nothing to measure, so the height is left as is.
        if (listAdapter == null) {        
            return;       
        }   
        int totalHeight = 0;        
        // Each row is built and measured unconstrained. Example: 3 rows of 100px with a 2px
        // divider give 300 + 2×2 = 304.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目   
            View listItem = listAdapter.getView(i, null, listView);        
            // 计算子项View 的宽高   
            listItem.measure(0, 0);          
            // 统计所有子项的总高度   
            totalHeight += listItem.getMeasuredHeight();           
        }   
        ViewGroup.LayoutParams params = listView.getLayoutParams();        
        // listView.getDividerHeight()获取子项间分隔符占用的高度   
        // params.height最后得到整个ListView完整显示需要的高度   
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));        
        // Setting the summed height lets the list show every row inside the outer scroll view
        // without scrolling itself.
        listView.setLayoutParams(params);       
    }       


}
