/*
 * Shows one store product: its banner images, price, stock, shop ratings, up to three reviews,
 * related goods and a cart bar, with add-to-cart, favourite, call and go-to-shop actions. onCreate
 * reads the product ID and timed-sale flag from the Intent and binds views in initViews. Each
 * onResume re-reads the member ID and calls loadData, which clears the three result lists and
 * starts a background runnable; fetchGoodsInfo and fetchReviews fill those lists, and bindData and
 * setupBanner draw from them. Results and failures go back through the handler as numeric message
 * codes, with error text left in errorMessage. Adding to cart writes the local cart database and
 * can fly a product image into the cart button on an overlay laid over the whole window.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.adapter.CommentAdapter;
import app.adapter.FlowerAdapter;
import app.db.LocalDbManager;
import com.veldaza.android.activity.ApiResponse;
import com.veldaza.android.activity.BannerItem;
import app.model.ReviewRecord;
import com.veldaza.android.activity.StoreItem;
import app.model.TimedSaleProduct;
import app.shop.CartAdapter;
import app.shop.GoodsItem;
import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.lib.CycleViewPager;
import com.veldaza.android.lib.ImageFactory;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyGridView;
import com.veldaza.android.util.ToastUtil;
import com.veldaza.android.view.ScrollViewExtend;
import com.veldaza.android.view.TimeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself with AppManager on create and handles clicks for the add-to-cart button, the
 * call-service link and the go-to-shop link.
 */
public class FlowerDetailActivity extends Activity implements View.OnClickListener {

	private TextView goodsNameText;

	private TextView goodsDescText;

	private TextView goodsPriceText;

	private TextView goodsOriginalPriceText;

	private TextView goodsTotalNumText;

	private TextView goodsReviewDescText;

	private TextView noReviewText;

	private TextView shopNameText;

	private TextView descSupportText;

	private TextView descScoreText;

	private TextView descServiceText;

	private TextView shopAddressText;

	private TextView contactServiceText;

	private TextView goShopText;

	private Button addCartButton;

	private LinearLayout allReviewsLayout;

	private ListView reviewListView;

	private MyGridView goodsGridView;

	/**
	 * Static, so the cart popup last built by showCartPopup is reachable from outside this
	 * instance.
	 */
	public static PopupWindow popupWindow = null;

	WebView detailWebView;

	ScrollViewExtend detailScrollView;

	/**
	 * Holds ReviewRecord items from fetchReviews; replaced by a new list on every loadData.
	 */
	List reviewList;

	/**
	 * Banner page views built by setupBanner, with one extra page at each end.
	 */
	private List pageViews;

	/**
	 * BannerItem entries parsed from the ImgUrl array of the goods response.
	 */
	private List imageItems;

	/**
	 * GoodsItem entries parsed from the LStoreGoods array and shown in the grid below the product.
	 */
	private List relatedGoods;

	private ImageButton backButton;

	FlowerAdapter goodsAdapter;

	CycleViewPager cycleViewPager;

	/**
	 * Stays "-1" when no member ID is stored; bindData then always shows the unchecked favourite
	 * icon.
	 */
	String memberId;

	/**
	 * Product ID from the GoodsID extra, -1 if absent; sent as StoreGoodsID and used as the cart
	 * key.
	 */
	private int goodsId;

	/**
	 * Value of the flag extra; anything but -1 shows the countdown row and sends IsKill=true.
	 */
	private int isKill;

	LocalDbManager cartManager;

	int storeId;

	private int shopType;

	private int shopLevel;

	/**
	 * Quantity of this product in the cart while onClick handles the add button.
	 */
	int cartNum = 0;

	Button shopCarButton;

	ImageButton favButton;

	Button shopCarNumBg;

	TextView shopPriceText;

	Button shopPayButton;

	TextView popShopPriceText;

	Button popShopCarNumBg;

	Button popShopPayButton;

	String countText = "0";

	JSONObject goodsJson;

	private TimedSaleProduct goodsInfo;

	List cartList;

	private LoadingDialog loadingDialog = null;

	private ViewGroup decorView;

	/**
	 * Message text from the last failed request, set just before message 36865 is posted.
	 */
	String errorMessage;

	String extraText;

	/**
	 * Set while a fly-to-cart animation is thought to be running, so a new one first clears the
	 * overlay.
	 */
	private boolean animating = false;

	private FrameLayout animationLayer;

	/**
	 * Milliseconds used by each of the rotate, scale and translate parts of the fly animation.
	 */
	private int animDuration = 900;

	double distance;

	int cartItemCount = 0;

	private ListView cartListView;

	String storeCode;

	private ImageView soldOutImage;

	private TimeTextView countdownView;

	/**
	 * Favourite state from the IsCollect field; collectGoods sends its negation as the new state.
	 */
	Boolean isCollected = false;

	/**
	 * Stays null when no location is stored or parsing fails; String.valueOf then sends the text
	 * "null" as lat or lng.
	 */
	private Double latitude;

	private Double longitude;

	private SharedPreferences locationPrefs;

	private SharedPreferences memberPrefs;

	private Boolean showFlag = true;

	private LinearLayout timeLayout;

	private LinearLayout showLayout;

	TextView titleText;

	/**
	 * Receives every message code this class posts, including those from the background thread.
	 */
	Handler handler = new FlowerDetailHandler(this);

	private CycleViewPager.BannerClickListener pageClickListener = new BannerClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flower_detail);
		AppManager.getInstance().addActivity(this);

		cartManager = new LocalDbManager(this);

		Intent intent = getIntent();

		// Both extras default to -1; initViews has to run before timeLayout is used just below.
		goodsId = intent.getIntExtra("GoodsID", -1);
		isKill = intent.getIntExtra("flag", -1);
		initViews();
		if (isKill != -1) {
			timeLayout.setVisibility(View.VISIBLE);
		} else {
			timeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up views and wires listeners; it makes no network calls.
	 */
	private void initViews() {
		locationPrefs = getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		memberPrefs = getSharedPreferences("memberID", Context.MODE_PRIVATE);

		// Coordinates are kept as strings; a failed parse of either, including a missing
		// longitude, is caught, so latitude may be set while longitude stays null.
		if (locationPrefs.getString("latitude", null) != null) {
			try {
				latitude = Double.valueOf(locationPrefs.getString("latitude",
						null));
				longitude = Double.valueOf(locationPrefs.getString("longitude",
						null));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new FinishClickListener(this));
		soldOutImage = (ImageView) findViewById(R.id.Img_SoldOut);

		showLayout = (LinearLayout) findViewById(R.id.isshowlay);
		showLayout.setOnClickListener(this);
		shopCarButton = (Button) findViewById(R.id.shop_car);
		shopCarNumBg = (Button) findViewById(R.id.shop_car_num_bg);
		shopPriceText = (TextView) findViewById(R.id.shop_price);
		shopPayButton = (Button) findViewById(R.id.shop_pay);
		// decorView must be assigned first, because createAnimationLayer adds the overlay to it.
		decorView = (ViewGroup) getWindow().getDecorView();
		animationLayer = createAnimationLayer();

		shopCarButton.setOnClickListener(new FavoriteClickListener(this));

		memberId = memberPrefs.getString("memberID", "-1");

		favButton = (ImageButton) findViewById(R.id.shoucang_btn);
		favButton.setOnClickListener(new LoginCheckClickListener(this));
		detailScrollView = (ScrollViewExtend) findViewById(R.id.detailscll);
		detailWebView = (WebView) findViewById(R.id.goodsdetailimg);

		detailScrollView.post(new ScrollToTopRunnable2(this));
		detailScrollView.setOnOverScrollListener(new ScrollStateListener(this));

		timeLayout = (LinearLayout) findViewById(R.id.timelay);
		countdownView = (TimeTextView) findViewById(R.id.detailm_time);

		goodsNameText = (TextView) findViewById(R.id.goodssname);
		goodsDescText = (TextView) findViewById(R.id.goodsdes);
		goodsPriceText = (TextView) findViewById(R.id.goodsxprice);
		goodsOriginalPriceText = (TextView) findViewById(R.id.goodsyprice);
		goodsTotalNumText = (TextView) findViewById(R.id.goodsallnum);
		shopNameText = (TextView) findViewById(R.id.shopname);

		goodsReviewDescText = (TextView) findViewById(R.id.goodspjdes);
		descSupportText = (TextView) findViewById(R.id.des1);
		descScoreText = (TextView) findViewById(R.id.des2);
		descServiceText = (TextView) findViewById(R.id.des3);

		shopAddressText = (TextView) findViewById(R.id.shopadrss);
		contactServiceText = (TextView) findViewById(R.id.gokf);
		contactServiceText.setOnClickListener(this);

		goShopText = (TextView) findViewById(R.id.goshop);
		goShopText.setOnClickListener(this);

		goodsGridView = (MyGridView) findViewById(R.id.rnl_list);

		addCartButton = (Button) findViewById(R.id.addcarrbtn);
		addCartButton.setOnClickListener(this);

		allReviewsLayout = (LinearLayout) findViewById(R.id.allpinlunbtn);
		noReviewText = (TextView) findViewById(R.id.nopinlun);
		reviewListView = (ListView) findViewById(R.id.pinlunlistv);
		// The review list has no adapter yet here, so this call returns at once; bindData attaches
		// the adapter later.
		setListViewHeight(reviewListView);
	}

	/**
	 * Fills the page from the GoodsInfo JSON; reviewList and relatedGoods must already be filled
	 * by the fetch methods.
	 */
	void bindData(JSONObject goodsJson) {
		if (reviewList.size() > 0) {
			noReviewText.setVisibility(View.GONE);
			allReviewsLayout.setVisibility(View.GONE);
		} else if (reviewList.size() > 3) {
			allReviewsLayout.setVisibility(View.VISIBLE);
		} else {
			allReviewsLayout.setVisibility(View.GONE);
			noReviewText.setVisibility(View.VISIBLE);
		}

		detailWebView.loadUrl(goodsJson.optString("GoodsDetail"));

		CommentAdapter adapter = new CommentAdapter(FlowerDetailActivity.this,
				reviewList);

		reviewListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		JSONObject shopJson = goodsJson.optJSONObject("MStore");

		StoreItem store = new StoreItem(shopJson);

		// storeId, shopType and shopLevel are kept for the cart key, new cart items and the shop
		// link.
		storeId = store.id;

		shopType = store.channelId;

		shopLevel = store.areaId;

		storeCode = store.sendPrice;

		if (memberId.equals("-1")) {
			favButton.setBackgroundResource(R.drawable.fav_unchecked);
		} else {
			if (isCollected) {
				favButton.setBackgroundResource(R.drawable.fav_checked);
			} else {
				favButton.setBackgroundResource(R.drawable.fav_unchecked);
			}
		}

		shopNameText.setText(store.storeName);

		shopAddressText.setText(store.address);

		descSupportText.setText("描述相符 " + goodsJson.optInt("DescSupport"));

		descScoreText.setText("服务态度 " + goodsJson.optInt("DescScore"));

		descServiceText.setText("发货速度 " + goodsJson.optInt("DescService"));

		JSONObject goodsDetailJson = goodsJson.optJSONObject("MStoreGoods");

		goodsInfo = new TimedSaleProduct(goodsDetailJson);

		goodsNameText.setText(goodsInfo.goodsName);

		goodsPriceText.setText("￥" + goodsInfo.goodsPrice);
		goodsOriginalPriceText.setText("￥" + goodsInfo.marketPrice);
		// A stock of 0 hides the add button and shows the sold-out image.
		if (goodsInfo.stockNum != 0) {
			soldOutImage.setVisibility(View.GONE);
			addCartButton.setVisibility(View.VISIBLE);
		} else {
			addCartButton.setVisibility(View.GONE);
			soldOutImage.setVisibility(View.VISIBLE);
		}

		// setFlags replaces every paint flag, so anti-aliasing is set together with the
		// strike-through.
		goodsOriginalPriceText.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		goodsTotalNumText.setText(goodsInfo.saleNum + "份");
		goodsAdapter = new FlowerAdapter(this, relatedGoods);
		goodsGridView.setAdapter(goodsAdapter);
		goodsAdapter.notifyDataSetChanged();
		goodsAdapter.setFlyListener(new ImageDrawableCallback(this));

		// Message 1002 is also posted after cart changes and when no fly animation can run.
		handler.sendEmptyMessage(1002);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on each resume so a login made in another screen is used by the next request.
		memberId = memberPrefs.getString("memberID", "-1");
		loadData();
	}

	/**
	 * Clearing the field makes the next showLoading build a new dialog.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Builds the dialog once and reuses it until dismissLoading clears it.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	/**
	 * With a null image or start point no animation runs and only message 1002 is posted; if one
	 * is running, the overlay is emptied first so only one image flies at a time.
	 */
	void animateToCart(Drawable frgImg, int[] startLoc) {
		if (frgImg == null || startLoc == null) {
			handler.sendEmptyMessage(1002);
			return;
		}
		if (animating == false) {
			startFlyAnimation(frgImg, startLoc);
		} else {
			try {
				animationLayer.removeAllViews();
				animating = false;
				startFlyAnimation(frgImg, startLoc);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				animating = true;
			}
		}
	}

	/**
	 * Makes a transparent full-window FrameLayout on the decor view so flying images can cross
	 * every other view.
	 */
	private FrameLayout createAnimationLayer() {
		FrameLayout animLayer = new FrameLayout(this);
		FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		animLayer.setLayoutParams(lParam);
		animLayer.setBackgroundResource(android.R.color.transparent);
		decorView.addView(animLayer);
		return animLayer;
	}

	/**
	 * Places the view at the window position as its top-left corner through the frame margins, as
	 * a 60dp square with 5px padding.
	 */
	private View addViewAtPosition(ViewGroup parent, View view, int[] position) {
		int x = position[0];
		int y = position[1];
		parent.addView(view);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp2px(this,
				60.0F), dp2px(this, 60.0F));
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setPadding(5, 5, 5, 5);
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * Rounds to the nearest pixel, e.g. 60dp at density 2.0 gives 120.5, cast to 120.
	 */
	private int dp2px(Context mContext, float dp) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5F);
	}

	/**
	 * Shrinks the copy to nothing around a point 10% in from its top-left, turns it half a turn
	 * counter-clockwise and moves it by the offset to the cart button. E.g. start (100, 800) and
	 * cart (40, 1200) give a move of (-50, 400), the x offset plus 10.
	 */
	private void startFlyAnimation(Drawable drawable, int[] startLoc) {
		Animation mScaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.1F, Animation.RELATIVE_TO_SELF,
				0.1F);
		mScaleAnimation.setDuration(animDuration);
		mScaleAnimation.setFillAfter(true);
		ImageView imageView = new ImageView(this);
		imageView.setImageDrawable(drawable);
		View view = addViewAtPosition(animationLayer, imageView, startLoc);
		view.setAlpha(0.6F);

		int[] endLoc = new int[2];
		shopCarButton.getLocationInWindow(endLoc);
		int endX = endLoc[0] - startLoc[0];
		int endY = endLoc[1] - startLoc[1];
		Animation mTranslateAnim1 = new TranslateAnimation(0.0F, endX + 10,
				0.0F, endY);

		Animation mRotateAnim2 = new RotateAnimation(0.0F, -180.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);

		mRotateAnim2.setDuration(animDuration);
		mTranslateAnim1.setDuration(animDuration);

		// true makes all three parts share one interpolator; fillAfter leaves the image at its end
		// state until the listener acts.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setFillAfter(true);
		animationSet.addAnimation(mRotateAnim2);
		animationSet.addAnimation(mScaleAnimation);
		animationSet.addAnimation(mTranslateAnim1);

		animationSet
				.setAnimationListener(new AnimationRefreshListener(this));
		view.startAnimation(animationSet);
	}

	/**
	 * New lists are made before the thread starts, so the fetch methods append to empty lists on
	 * each resume.
	 */
	private void loadData() {
		showLoading();
		reviewList = new ArrayList();
		relatedGoods = new ArrayList();
		imageItems = new ArrayList();
		new Thread(new LoadDetailRunnable(this)).start();
	}

	/**
	 * Runs off the main thread; returns the result object on success, or posts 36865 and returns
	 * null. Related goods take shopType and shopLevel from the last bindData, so on the first load
	 * they are still 0.
	 */
	public JSONObject fetchGoodsInfo() throws Exception {
		Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("StoreGoodsID", String.valueOf(goodsId));
		if (isKill == -1) {
			queryParams.put("IsKill", "false");
		} else {
			queryParams.put("IsKill", "true");
		}

		queryParams.put("UserID", memberId);
		queryParams.put("lng", String.valueOf(longitude));
		queryParams.put("lat", String.valueOf(latitude));
		String resource = "api/AppCommon/GoodsInfo";
		ApiResponse response = ApiClient.get(resource, queryParams);
		if ("SUCCESS"
				.equalsIgnoreCase(response.getName())) {
			JSONObject resultJson = (JSONObject) response.getExtra();
			JSONArray imagesJsonArray = resultJson.optJSONArray("ImgUrl");
			isCollected = resultJson.optBoolean("IsCollect");
			if (imagesJsonArray != null && imagesJsonArray.length() > 0) {
				for (int i = 0; i < imagesJsonArray.length(); i++) {
					JSONObject o = imagesJsonArray.getJSONObject(i);
					BannerItem image = new BannerItem(o);
					imageItems.add(image);
				}
			}

			JSONArray relatedGoodsJson = resultJson
					.optJSONArray("LStoreGoods");
			if (relatedGoodsJson != null && relatedGoodsJson.length() > 0) {
				for (int i = 0; i < relatedGoodsJson.length(); i++) {
					JSONObject goodsJson = relatedGoodsJson.getJSONObject(i);
					GoodsItem item = new GoodsItem(
							goodsJson.optInt("StoreID"),
							goodsJson.optInt("ID"),
							shopType,
							shopLevel,
							goodsJson.optString("GoodsName"), "", "", goodsJson
									.optString("GoodsPrice"), 0, 0, goodsJson
									.optInt("MonthSaleNum"), goodsJson
									.optString("Img1"), goodsJson
									.optInt("MinSaleNum"), goodsJson
									.optInt("MaxSaleNum"), goodsJson
									.optInt("StockNum"));

					relatedGoods.add(item);
				}

			}
			return resultJson;
		}
		this.errorMessage = response.getValue();
		handler.sendEmptyMessage(36865);

		return null;

	}

	/**
	 * Asks for page 1 with at most 3 reviews; on failure it posts 36865 and returns an empty list,
	 * never null.
	 */
	public List fetchReviews() throws Exception {
		List reviews = new ArrayList();
		ApiResponse response = ApiClient.get(new StringBuilder(
				"api/Common/Review?page=1&num=3&sgoodid=").append(goodsId)
				.toString());
		if ("SUCCESS".equalsIgnoreCase(response
				.getName())) {
			JSONArray reviewsJsonArray = (JSONArray) response.getExtra();
			for (int i = 0; i < reviewsJsonArray.length(); i++) {
				JSONObject o = reviewsJsonArray.optJSONObject(i);
				ReviewRecord reviewItem = new ReviewRecord(o);
				reviews.add(reviewItem);
			}

			return reviews;
		}

		this.errorMessage = response.getValue();
		handler.sendEmptyMessage(36865);

		return reviews;
	}

	/**
	 * Builds the bottom cart popup from cartList and dims the activity window to half opacity
	 * while it shows.
	 */
	void showCartPopup(Context context) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.shop_show_item2, null);
		Button closeButton = (Button) contentView.findViewById(R.id.delet_carlist);

		cartListView = (ListView) contentView.findViewById(R.id.listView3);

		popShopPriceText = (TextView) contentView
				.findViewById(R.id.shop_price1);

		popShopCarNumBg = (Button) contentView.findViewById(R.id.pop_shop_car_num_bg);
		popShopPayButton = (Button) contentView.findViewById(R.id.shop_pay1);

		closeButton.setOnClickListener(new CartClearClickListener(this));

		CartAdapter cartAdapter = new CartAdapter(context, cartList, storeId);
		cartAdapter.setQuantityListener(new CartChangeListener(this));
		cartListView.setAdapter(cartAdapter);

		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.AnimBottom);

		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);

		// A transparent background is set so that, on older Android versions, touches outside and
		// the back key can close the popup.
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		setWindowAlpha(0.5F);
		popupWindow.setOnDismissListener(new PopupDismissListener2(this));
		popupWindow.showAtLocation(shopCarButton, Gravity.BOTTOM, 0, 0);
		popupWindow.update();

		handler.sendEmptyMessage(1002);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reuses onLowMemory to empty the animation overlay when the activity ends.
		onLowMemory();
	}

	@Override
	public void onLowMemory() {
		// animating stays true while views are removed and ends false, whether or not removal
		// threw.
		animating = true;
		try {
			if (animationLayer != null) {
				animationLayer.removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		animating = false;
	}

	/**
	 * Needs at least one image: with an empty imageItems the first get throws. Pages are laid out
	 * last, all, first, e.g. A,B,C gives C,A,B,C,A.
	 */
	final void setupBanner() {
		pageViews = new ArrayList();
		pageViews.clear();
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.cycle_viewpager);

		// the last image is put before the first and the first after the last, so the pager can wrap around
		pageViews.add(ImageFactory.createBannerView(this,
				((BannerItem) this.imageItems.get(this.imageItems
						.size() - 1)).imageUrl));
		for (int i = 0; i < imageItems.size(); i++) {
			pageViews.add(ImageFactory.createBannerView(this,
					((BannerItem) this.imageItems.get(i)).imageUrl));
		}

		pageViews.add(ImageFactory.createBannerView(this,
				((BannerItem) this.imageItems.get(0)).imageUrl));
		cycleViewPager.setInfiniteLoop(true);
		cycleViewPager.setData(pageViews, imageItems, pageClickListener, 0);
		cycleViewPager.setAutoScrolling(true);
		cycleViewPager.positionIndicators();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.addcarrbtn:
			// The stored item's minCount serves as its cart quantity; none stored means 0.
			GoodsItem cartItem = cartManager.findGoods(storeId, goodsId, "");

			if (cartItem != null) {
				cartNum = cartItem.minCount;
			} else {
				cartNum = 0;
			}
			// Stock is checked before the purchase limit. E.g. stock 5, limit 3: a count of 2
			// becomes 3 and is saved; a count of 3 gets the limit toast.
			if (cartNum < goodsInfo.stockNum) {
				if(cartNum < goodsInfo.maxSaleNum){
					cartNum++;
					GoodsItem tempItem = new GoodsItem(storeId,
							goodsId, shopType, shopLevel,
							goodsInfo.goodsName, "", "", String.valueOf(goodsInfo.goodsPrice), 0, 0, 0,
							goodsInfo.image,goodsInfo.minSaleNum,goodsInfo.maxSaleNum,goodsInfo.stockNum);
					tempItem.setMinCount(cartNum);
					cartManager.saveGoods(FlowerDetailActivity.this, tempItem);
					handler.sendEmptyMessage(1002);
				}else{
					ToastUtil.showCenter(this, "亲，该商品限购" + goodsInfo.maxSaleNum +"份哦！",
							1000);
				}
			
				
			} else {
				ToastUtil.showCenter(this, "亲，该商品库存不足哦！",
						1000);
			}
			break;

		case R.id.gokf:
			final Dialog dialog = new Dialog(this,
					R.style.FullHeightDialog);

			View evaluationFrom = LayoutInflater.from(this).inflate(
					R.layout.alterdilog, null);
			TextView kfPhoneText = (TextView) evaluationFrom
					.findViewById(R.id.wykephone);

			Button cancealButton = (Button) evaluationFrom
					.findViewById(R.id.cancelcall);
			Button callButton = (Button) evaluationFrom
					.findViewById(R.id.call);
			// The dialog cannot be cancelled by touch or back, so it closes only through its two
			// buttons.
			kfPhoneText.setText("4000-000-000");

			dialog.setContentView(evaluationFrom);
			dialog.setCancelable(false);
			dialog.show();

			cancealButton
					.setOnClickListener(new DialogDismissClickListener2(this ,
							dialog));
			callButton.setOnClickListener(new DialogCallClickListener(this,
					dialog));

			break;

		case R.id.goshop:
			Intent intent = new Intent();
			intent.setClass(this, FlowerStoreAct.class);
			intent.putExtra("storeId", storeId);
			startActivity(intent);
			break;

		}
	}

	/**
	 * Sets the list height to the sum of item heights plus the dividers between them, e.g. 3 items
	 * of 100px with 2px dividers give 304px. Without an adapter the height is left as it is.
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Alpha applies to the whole activity window; 0.5 dims it behind the cart popup.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	/**
	 * Sends the negation of isCollected as the requested state; on success it posts 4368 if the
	 * product was not collected, else 4370, and leaves isCollected unchanged here.
	 */
	void collectGoods(Boolean isCol) throws Exception {
		String resource = new StringBuilder(
				"api/Common/CollectGood?StoreGoodsID=")
				.append(String.valueOf(goodsId)).append("&UserID=")
				.append(String.valueOf(memberId)).append("&bl=")
				.append(String.valueOf(!isCollected)).toString();
		
		ApiResponse response = ApiClient.get(resource);
		if ("SUCCESS"
				.equalsIgnoreCase(response.getName())) {
				 if(!isCollected){
					 handler.sendEmptyMessage(4368);
				 }else{
					 handler.sendEmptyMessage(4370);
				 }
				
		
		}else{
			
			this.errorMessage = response.getValue();
			handler.sendEmptyMessage(36865);
		}

	}
}
