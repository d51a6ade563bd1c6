/*
 * Shows one store's detail screen. It loads the store's info, goods and reviews from the server on
 * background threads, lets the user add goods to a cart with a fly-to-cart animation, and enables
 * the pay button only once the cart total reaches the store's minimum order price. onCreate reads
 * the merchant id and name from the launching intent, builds the views through initBaseViews
 * (which ends in initViews), and starts the loaders; results reach the main thread through the two
 * Handler fields as integer message codes. Cart state lives in cartItems, cartCount and the
 * decimal string totalPrice, which updateCart changes together and compares against sendPrice.
 * Network helpers send a parameter map through ApiClient.request; all but fetchGoodsByCategory
 * accept "SUCCESS" in any letter case, while that one needs the exact case.
 */
package com.veldaza.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.ChooseAdapter;
import app.adapter.GoodsCartAdapter;

import com.veldaza.android.activity.ApiResponse;
import app.model.ConfigItem;
import app.model.Merchant;
import app.model.OrderGoods;
import app.model.RestaurantInfo;
import app.model.ReviewRecord;
import com.veldaza.android.activity.StoreItem;
import app.model.StoreProduct;

import app.db.LocalDbManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;
import com.veldaza.android.util.MyApplication;
import com.veldaza.android.util.Shop_show;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Store detail screen for the store named by the "merchantID" intent extra; without that extra
 * merchantId is -1 and every request below is sent for store -1.
 */
public class MerchantDetailActivity extends Activity {

	private String storeName;
	Button cartButton;
	Button payButton;
	private Button popupPayButton;
	ListView listView;
	PopupWindow cartPopup;
	View backLayout;
	FrameLayout animLayer;
	boolean isAnimating = false;
	private ViewGroup rootView;
	private Intent intent;
	private ImageView storeImage;
	private ImageView statusIcon;
	private TextView nameView;
	private TextView addressView;
	private TextView timeView;
	private RatingBar scoreBar;
	private LinearLayout activityList;
	PullToRefreshListView reviewListView;
	private TextView songTimeView;
	private TextView minPriceView;
	private TextView songPriceView;
	TextView priceView, popupPriceView, quantityView;
	LinearLayout addLinLayout;
	private LinearLayout shopTypeLayout;
	private LinearLayout shopDetailLayout;
	// animation
	private int animDuration = 900;

	private ImageView shareButton, favoriteButton;
	LinearLayout listContainer;
	TextView emptyMessage;

	/**
	 * Store id from the intent, or -1 when absent; every request here sends it as "storeId" except
	 * shareSms, which takes its own id argument.
	 */
	Integer merchantId;

	private TextView titleView;

	private SharedPreferences loginPrefs;
	SharedPreferences prefs;
	private String token;
	private ImageButton backButton;
	/**
	 * "-1" stands for no logged-in member: clearCart and addToCart then send an empty userId
	 * instead of this value.
	 */
	String userId = "-1";
	private String password;

	/**
	 * Minimum order amount as a decimal string; it must parse as a BigDecimal before updateCart or
	 * updatePopupPayState runs, because both build one from it.
	 */
	String sendPrice = "";
	/**
	 * Static, so one value is shared by every instance of this screen and returned by
	 * getStoreData.
	 */
	public static Merchant currentStoreData;
	StoreItem storeItem;
	private List<ConfigItem> activities;
	LinearLayout shopLayout;
	Boolean isOpen = true;
	String shareMessage, goodsMessage, message;
	public String cartMessage;
	List pendingItems;
	GoodsCartAdapter cartAdapter;
	ChooseAdapter categoryAdapter;
	List categoryNames = new ArrayList();
	List goodsHolders;
	ReviewAdapter reviewAdapter;

	int pageIndex = 0;
	/**
	 * Holds the GoodsViewHolder passed to each add in updateCart; a removal takes out the first
	 * entry equal to the holder passed back.
	 */
	List cartItems = new ArrayList();
	boolean isLoading = false;
	int deliveryTime;
	/**
	 * Running cart total as a decimal string, so sums stay exact: "0.0" plus "12.5" plus "3.5"
	 * gives "16.0".
	 */
	String totalPrice = "0.0";
	List reviewPage = new ArrayList();
	HashMap goodsByCategory;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	int pageNumber = 1;
	int loadCount = 0;
	/**
	 * Created while the activity is being constructed, so it handles messages on the main thread;
	 * background work posts codes such as 0x2, 0x1001, 0x1002 and 0x2004 to it, and message
	 * carries the server text for the last two.
	 */
	final Handler messageHandler = new MerchantDetailHandler(this);
	private Shop_show shopShow;

	/**
	 * Views must be found before titleView and payButton are written, and both loaders start only
	 * after the views exist, since their results are written into those views.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.merchant_detail);
		MyApplication.getInstance().addActivity(this);
		rootView = (ViewGroup) getWindow().getDecorView();
		intent = getIntent();
		merchantId = intent.getIntExtra("merchantID", -1);
		storeName = intent.getStringExtra("merchantName");
		// The callers send no price, so the minimum starts at 0 until the store info brings it;
		// updateCart and updatePopupPayState build a BigDecimal from it.
		sendPrice = "0";
		prefs = getSharedPreferences("memberID", Context.MODE_PRIVATE);
		storeHelper = new LocalDbManager(this);
		initBaseViews();
		titleView.setText(storeName);
		payButton.setText("差" + sendPrice + "元起送");
		loadStoreAsync();
		// Reads the same "memberID" preferences file as prefs; userId falls back to "-1" and
		// password to an empty string when nothing is saved.
		loginPrefs = getSharedPreferences("memberID", Context.MODE_PRIVATE);
		userId = loginPrefs.getString("memberID", "-1");
		password = loginPrefs.getString("password", "");
		shareButton.setOnClickListener(new ShareClickListener(this));
		favoriteButton.setOnClickListener(new FavoriteClickListener2(this));
		backButton.setOnClickListener(new CloseClickListener(this));

		// Runs alongside the thread started by loadStoreAsync, so the order in which the two
		// finish is not fixed.
		new StoreLoadTask().execute();

	}

	public static Merchant getStoreData() {

		return currentStoreData;
	}

	/**
	 * Fetches the store info off the main thread, copies its name and minimum price into the
	 * fields, then signals storeHandler with 0x1001.
	 */
	private class StoreLoadTask extends AsyncTask<Void, Void, String[]> {
		protected String[] doInBackground(Void... params) {
			try {
				storeItem = fetchStoreInfo(merchantId);
				if (storeItem != null) {
					storeName = storeItem.storeName;
					sendPrice = storeItem.sendPrice;
					// The title is set in onPostExecute, on the UI thread.
					storeHandler.sendEmptyMessage(0x1001);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On failure storeName keeps the intent value, and onPostExecute still runs and
				// sets the title to it.
				messageHandler.sendEmptyMessage(0x2);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// loadCount becomes 1 whether or not the fetch succeeded.
			loadCount = 1;
			titleView.setText(storeName);
		}
	}

	/**
	 * Shows review records; the constructor copies the given list, so later changes to the
	 * caller's list only appear when a new adapter is built.
	 */
	class ReviewAdapter extends BaseAdapter {
		List reviews = new ArrayList();

		public ReviewAdapter(List reviewList) {
			reviews.addAll(reviewList);
		}

		public int getCount() {
			return reviews.size();
		}

		public Object getItem(int position) {
			return reviews.get(position);
		}

		public long getItemId(int position) {
			// Every row reports id 0, so the list has no stable ids.
			return 0;
		}

		public View getView(int position, View view, ViewGroup parent) {

			ReviewViewHolder holder;
			// A recycled row keeps its ReviewViewHolder in the tag, so the findViewById lookups
			// run only when a row is first inflated.
			if (view == null) {

				holder = new ReviewViewHolder();
				view = LayoutInflater.from(MerchantDetailActivity.this)
						.inflate(R.layout.shop_pinlun_item, null);
				holder.nameView = (TextView) view
						.findViewById(R.id.reviewname);
				holder.timeView = (TextView) view
						.findViewById(R.id.reviewtime);
				holder.contentView = (TextView) view
						.findViewById(R.id.reviewcontent);
				holder.scoreBar = (RatingBar) view
						.findViewById(R.id.reviewscore);
				view.setTag(holder);
			} else {
				holder = (ReviewViewHolder) view.getTag();
			}
			holder.nameView.setText(((ReviewRecord) reviews.get(position)).mobile);
			holder.timeView
					.setText(((ReviewRecord) reviews.get(position)).addTime);
			holder.contentView
					.setText(((ReviewRecord) reviews.get(position)).reviewMessage);
			holder.scoreBar.setRating(((ReviewRecord) reviews.get(position)).score);
			return view;
		}

		class ReviewViewHolder {
			TextView nameView;
			TextView timeView;
			TextView contentView;
			RatingBar scoreBar;
		}
	}

	/**
	 * Keeps cartItems, cartCount, totalPrice and the two buttons in step for one add or one
	 * removal, then recomputes the pay button from the shortfall to sendPrice. Adds also start the
	 * fly animation from location.
	 */
	public void updateCart(Drawable animDrawable, int[] location,
			GoodsCartAdapter.GoodsViewHolder data) {
		// a null drawable and location mean an item was taken out of the cart
		if (animDrawable == null && location == null) {
			// cartItems only shrinks when it is non-empty, while cartCount is decremented on every
			// removal call.
			if (cartItems.size() > 0)
				cartItems.remove(data);
			cartCount--;
			// At zero the badge text is cleared and the plain cart icon replaces the numbered one.
			if (cartCount == 0) {
				cartButton.setEnabled(true);
				cartButton.setFocusable(true);
				cartButton.setText("");
				cartButton.setBackgroundResource(R.drawable.shop_car);
			} else {
				cartButton.setText(String.valueOf(cartCount));
				cartButton.setBackgroundResource(R.drawable.shop_car_num);
			}
			// substring(1) drops the leading currency sign from the row's price text: total "20.0"
			// minus "￥12.5" gives "7.5". Nothing is subtracted once the total is no longer above
			// zero.
			if (new BigDecimal(totalPrice).floatValue() > 0)
				totalPrice = new BigDecimal(totalPrice)
						.subtract(
								new BigDecimal((data.priceView.getText()
										.toString().substring(1)))).toString();
			priceView.setText("￥" + totalPrice);
		} else {
			cartItems.add(data);
			cartCount++;
			animateToCart(animDrawable, location);
			cartButton.setText(String.valueOf(cartCount));
			cartButton.setBackgroundResource(R.drawable.shop_car_num);
			totalPrice = new BigDecimal(totalPrice)
					.add(new BigDecimal((data.priceView.getText().toString()
							.substring(1)))).toString();
			priceView.setText("￥" + totalPrice);
			cartButton.setEnabled(true);
			cartButton.setFocusable(true);
		}
		
		// BigDecimal's string form keeps the scale, so only a value written as "0.0" matches here;
		// "0" or "0.00" goes to the minimum-price branch, where a zero minimum enables the button
		// once the shortfall is zero or below.
		if (new BigDecimal(sendPrice).toString().equals("0.0")) {// 无起送价时
			if (!new BigDecimal(totalPrice).toString().equals("0.0")) {

				payButton.setEnabled(true);
				payButton.setText("选好了");
				payButton.setOnClickListener(new OpenShopCarTextListener(this));
			} else {
				// With both values at "0.0" this shows "差0.0元起送" (short 0.0 yuan of the minimum).
				payButton.setText("差"
						+ new BigDecimal(sendPrice).subtract(
								new BigDecimal(totalPrice)).toString() + "元起送");
				payButton.setEnabled(false);
			}
		} else {// 有起送价时
			// The shortfall is compared exactly, so any amount still missing, even under one
			// yuan, keeps the pay button disabled.
			if ((new BigDecimal(sendPrice).subtract(new BigDecimal(totalPrice)))
					.compareTo(BigDecimal.ZERO) <= 0) {
				payButton.setEnabled(true);
				payButton.setText("选好了");
				// The listener set here differs from the one in the no-minimum branch above, so
				// the branch decides what a tap on "选好了" (done choosing) does.
				payButton.setOnClickListener(new OpenShopCarIconListener(this));
			} else {
				// With sendPrice "20" and total "12.5" the button reads "差7.5元起送" and stays
				// disabled.
				payButton.setText("差"
						+ new BigDecimal(sendPrice).subtract(
								new BigDecimal(totalPrice)).toString() + "元起送");
				payButton.setEnabled(false);
			}
		}

	}

	/**
	 * Finds the top-level views and wires their listeners; it must run before anything uses
	 * titleView, payButton or cartButton.
	 */
	private void initBaseViews() {
		backLayout = findViewById(R.id.backlay);
		// Touches on the dimmed layer shown behind the cart popup go to DismissPopupTouchListener.
		backLayout.setOnTouchListener(new DismissPopupTouchListener(this));
		titleView = (TextView) findViewById(R.id.shop_title);
		addLinLayout = (LinearLayout) findViewById(R.id.addlinylay);
		shopLayout = (LinearLayout) findViewById(R.id.shop_lay);
		shareButton = (ImageView) findViewById(R.id.merchantdetail_share);
		favoriteButton = (ImageView) findViewById(R.id.merchantdetail_favorite);
		backButton = (ImageButton) findViewById(R.id.merchantlist_back);
		shopTypeLayout = (LinearLayout) findViewById(R.id.shop_type);
		View line_view2 = findViewById(R.id.linview2);
		View line_view1 = findViewById(R.id.linview1);
		// Both tab listeners receive the same two divider views, in the same order.
		shopTypeLayout.setOnClickListener(new ShopTypeClickListener(this,
				line_view2, line_view1));
		shopDetailLayout = (LinearLayout) findViewById(R.id.shop_detaillay);
		shopDetailLayout.setOnClickListener(new TabSwitchClickListener(this,
				line_view2, line_view1));
		// Runs last because it inflates the store panel into shopLayout, which is found above.
		initViews();
	}

	/**
	 * Asks the server to add this store to the member's favorites. "SUCCESS" posts 0x1001; "LOGIN"
	 * saves the server message and posts 0x2004; any other status saves the message and posts
	 * 0x1002. Network and parsing errors are thrown to the caller.
	 */
	void addFavorite(String memberId) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", String.valueOf(merchantId));
		params.put("userId", String.valueOf(memberId));
		ApiResponse response = ApiClient.request("Store/AddFavoriteStore",
				params);
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			messageHandler.sendEmptyMessage(0x1001);
		} else if ("LOGIN".equalsIgnoreCase(response.getStatus())) {
			message = response.getMessage();
			messageHandler.sendEmptyMessage(0x2004);
		} else {
			message = response.getMessage();
			messageHandler.sendEmptyMessage(0x1002);
		}
	}

	/**
	 * Same status handling and message codes as addFavorite, against the delete endpoint.
	 */
	void removeFavorite(String memberId) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", String.valueOf(merchantId));
		params.put("userId", String.valueOf(memberId));
		ApiResponse response = ApiClient.request(
				"Store/DeleteFavoriteStore", params);
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			messageHandler.sendEmptyMessage(0x1001);
		} else if ("LOGIN".equalsIgnoreCase(response.getStatus())) {
			message = response.getMessage();
			messageHandler.sendEmptyMessage(0x2004);
		} else {
			message = response.getMessage();
			messageHandler.sendEmptyMessage(0x1002);
		}
	}

	/**
	 * Requests share text for a store; shareMessage is replaced only when the status is "SUCCESS"
	 * and the data is non-null, otherwise the earlier value stays.
	 */
	void shareSms(int storeId, int type) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("merchantID", String.valueOf(storeId));
		params.put("merchantType", String.valueOf(type));
		ApiResponse response = ApiClient.request("restaurant!shareSMS.do",
				params);
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			String object = ((String) response.getData());
			if (object != null)
				shareMessage = object;
		}
	}

	/**
	 * Returns the parsed store info, or null when the status is not "SUCCESS" or the response
	 * carries no data object.
	 */
	public StoreItem fetchStoreInfo(int storeId) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", String.valueOf(storeId));
		ApiResponse response = ApiClient.request("Store/GetStoreInfo", params);
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			JSONObject object = ((JSONObject) response.getData());
			if (object != null)
				return new StoreItem(object);
		}
		return null;
	}

	/**
	 * Reads this device's cart for one store, keyed by AppConfig.cartKey as USID. cartMessage is
	 * updated only on success, and any other status yields an empty list.
	 */
	public List fetchCartList(int storeId) throws Exception {
		List cartList = new ArrayList();
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("storeId", String.valueOf(storeId));
		paramMap.put("USID", AppConfig.cartKey);
		ApiResponse response = ApiClient.request("Cart/GetStoreCartByUSID",
				paramMap);
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			JSONArray array = (JSONArray) (response.getData());
			cartMessage = response.getMessage();
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					cartList.add(new OrderGoods(object));

				}
			}
		}
		return cartList;
	}

	/**
	 * Returns one page of reviews, with the page chosen by pageCount; an empty list means a failed
	 * status or no data.
	 */
	public List getReviews(int storeId, int pageCount) throws Exception {
		List list = new ArrayList();
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", String.valueOf(storeId));
		params.put("pageCount", String.valueOf(pageCount));
		ApiResponse response = ApiClient.request("Store/GetStoreReview",
				params);
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			JSONArray array = (JSONArray) (response.getData());
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					list.add(new ReviewRecord(object));
				}
			}
		}
		return list;
	}

	/**
	 * Writes one StoreItem into the store panel and records the store as recently viewed in the
	 * local database; it touches views, so it must run on the main thread.
	 */
	void bindStoreInfo(StoreItem storeItem) {
		nameView.setText(storeItem.storeName);
		addressView.setText(storeItem.address);
		timeView.setText(storeItem.businessHour);
		scoreBar.setRating(storeItem.totalScore);

		imageLoader.displayImage(storeItem.logo, storeImage);

		// Only statuses 0, 1 and 2 change the icon; any other value leaves whatever icon is
		// already there.
		if (storeItem.businessStatus == 0)
			statusIcon.setBackgroundResource(R.drawable.shop_status2);

		if (storeItem.businessStatus == 1)
			statusIcon.setBackgroundResource(R.drawable.shop_status1);

		if (storeItem.businessStatus == 2)
			statusIcon.setBackgroundResource(R.drawable.shop_status);

		songTimeView.setText(new StringBuilder(
				String.valueOf(storeItem.deliveryTime)).append("分钟").toString());
		minPriceView.setText("￥ " + storeItem.sendPrice);
		songPriceView.setText("￥ " + storeItem.deliveryFee);

		activities = new ArrayList<ConfigItem>();
		// Entries whose ConfigItem is disabled are dropped, so only active promotions get rows.
		for (int i = 0; i < storeItem.basicData.length(); i++) {
			JSONObject config = storeItem.basicData.optJSONObject(i);
			ConfigItem configItem = new ConfigItem(config);

			if (!configItem.disabled)
				activities.add(configItem);
		}

		// Clearing first stops repeated bindings from stacking duplicate promotion rows.
		activityList.removeAllViews();
		for (ConfigItem item : activities) {
			View activeView = LayoutInflater.from(MerchantDetailActivity.this)
					.inflate(R.layout.shop_list_item_activtylist, null);
			ImageView image = (ImageView) activeView
					.findViewById(R.id.shop_zhuanimg);
			TextView text = (TextView) activeView
					.findViewById(R.id.shop_zhuanxiang1);
			imageLoader.displayImage(item.icon, image);
			text.setText(item.explain);
			activityList.addView(activeView);
		}
		// Uses the sendPrice field, which StoreLoadTask fills, rather than the argument's own
		// value.
		payButton.setText("差" + sendPrice + "元起送");
		// 记入最近浏览
		RestaurantInfo viewed = new RestaurantInfo();
		viewed.merchantId = merchantId;
		viewed.merchantType = storeItem.merchantType;
		viewed.name = storeItem.storeName;
		viewed.address = storeItem.address;
		viewed.cuisine = storeItem.cuisine;
		viewed.defaultCuisine = storeItem.className;
		viewed.distance = storeItem.distance;
		viewed.score = storeItem.totalScore;
		viewed.discount = storeItem.discount;
		// Viewing time in the device's local time zone, formatted with the default locale.
		viewed.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Drawable logo = storeImage.getDrawable();
		// When the logo view does not yet hold a BitmapDrawable, an empty BitmapDrawable is stored
		// instead of the logo.
		viewed.image = logo instanceof BitmapDrawable ? logo : new BitmapDrawable(getResources(), (Bitmap) null);
		storeHelper.saveRestaurant(this, viewed);
	}

	/**
	 * Starts a plain thread running CommentLoadRunnable, which gets this activity to work with.
	 */
	final void startStoreRefresh() {
		new Thread(new CommentLoadRunnable(this)).start();
	}

	/**
	 * Inflates the store panel into shopLayout, binds its views, and finds the list and cart
	 * widgets of the main layout.
	 */
	private void initViews() {

		View storeView = LayoutInflater.from(MerchantDetailActivity.this)
				.inflate(R.layout.shop_detail, null);
		shopLayout.addView(storeView);
		storeImage = (ImageView) storeView.findViewById(R.id.shop_image);
		statusIcon = (ImageView) storeView.findViewById(R.id.shop_status);
		nameView = (TextView) storeView.findViewById(R.id.shop_name);
		addressView = (TextView) storeView.findViewById(R.id.shop_addrs);
		timeView = (TextView) storeView.findViewById(R.id.shop_time);
		scoreBar = (RatingBar) storeView.findViewById(R.id.shop_score);
		activityList = (LinearLayout) storeView
				.findViewById(R.id.activitylist);
		songTimeView = (TextView) storeView.findViewById(R.id.shop_song_time);
		minPriceView = (TextView) storeView.findViewById(R.id.shop_min_price);
		songPriceView = (TextView) storeView.findViewById(R.id.shop_song_price);
		reviewListView = (PullToRefreshListView) storeView
				.findViewById(R.id.shop_pinlun);
		reviewListView.setOnRefreshListener(new CommentRefreshListener(this));
		// BOTH lets the review list be pulled from the top and from the bottom, each reaching
		// CommentRefreshListener.
		reviewListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = (ListView) findViewById(R.id.listView);
		emptyMessage = (TextView) findViewById(R.id.whatmsg);
		listContainer = (LinearLayout) findViewById(R.id.listView2);
		cartButton = (Button) findViewById(R.id.shop_car);
		cartButton.setOnClickListener(new ReloadClickListener(this));
		priceView = (TextView) findViewById(R.id.shop_price);
		// The cart button is enabled here only if the layout's starting price text is exactly "￥
		// 0".
		if (priceView.getText().toString().equals("￥ 0")) {
			cartButton.setEnabled(true);
		}
		payButton = (Button) findViewById(R.id.shop_pay);
		// The pay button starts disabled until updateCart or updatePopupPayState finds the minimum
		// met.
		payButton.setEnabled(false);

	}

	/**
	 * Starts a background thread running ShopCartLoadRunnable.
	 */
	void reloadGoods(boolean needReload) {
		new Thread(new ShopCartLoadRunnable(this)).start();
	}

	/**
	 * Returns goods grouped by category; the LinkedHashMap keeps the categories in the order the
	 * server sends them.
	 */
	public HashMap fetchGoodsByCategory(int merchantId) throws Exception {
		HashMap<String, List> map = new LinkedHashMap<String, List>();
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("storeId", String.valueOf(merchantId));
		ApiResponse response = ApiClient.request("Store/GetStoreGoods",
				paramMap);
		// goodsMessage is stored whatever the status, so it can hold an error text.
		goodsMessage = response.getMessage();
		// Unlike the other requests, only an exact-case "SUCCESS" counts here.
		if ("SUCCESS".equals(response.getStatus())) {
			JSONArray array = (JSONArray) (response.getData());
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					List list = new ArrayList();
					// Keys join category id and name with a comma: StoreCid 12 and Name "Drinks"
					// give "12,Drinks".
					String key = new StringBuilder(object
							.optString("StoreCid")).append(",")
							.append(object.optString("Name")).toString();
					JSONArray items = object.getJSONArray("ClassGoods");
					for (int j = 0; j < items.length(); j++) {
						JSONObject item = items.getJSONObject(j);
						StoreProduct product = new StoreProduct(item);
						list.add(product);
					}
					// If two categories produce the same key, the later list replaces the earlier
					// one.
					map.put(key, list);
				}
			}
		}
		return map;
	}

	/**
	 * Starts the fly-to-cart animation; if one is marked running, the overlay is cleared first so
	 * the new image starts alone, and isAnimating ends true whether or not that succeeds.
	 */
	private void animateToCart(Drawable animDrawable, int[] location) {

		if (!isAnimating) {
			runFlyAnimation(animDrawable, location);

		} else {
			try {
				animLayer.removeAllViews();
				isAnimating = false;
				runFlyAnimation(animDrawable, location);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				isAnimating = true;
			}

		}

	}

	/**
	 * Builds a full-screen transparent FrameLayout and adds it to the window's decor view, so an
	 * animated image can be drawn above all content; the caller keeps the returned layer.
	 */
	final FrameLayout createAnimLayer() {
		FrameLayout animLayer = new FrameLayout(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		animLayer.setLayoutParams(lp);
		animLayer.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayer);
		return animLayer;
	}

	/**
	 * Adds the view to the layer as a 60 dp square whose top-left corner sits at location, given
	 * as window coordinates with x at index 0 and y at index 1.
	 */
	private View placeAnimView(ViewGroup animLayer, View view, int[] location) {
		int x = location[0];
		int y = location[1];

		animLayer.addView(view);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				dpToPx(this, 60), dpToPx(this, 60));
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setPadding(5, 5, 5, 5);

		view.setLayoutParams(lp);
		return view;
	}

	// Convert Dp to Pixel
	private int dpToPx(Context context, float dp) {

		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 60 dp at density 1.33 is 79.8,
		// which becomes 80.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Puts a 60% opaque copy of the tapped image at location and, over animDuration, shrinks it
	 * toward a point near its top-left, turns it half a turn counter-clockwise and slides it to
	 * the cart button; CartBadgeAnimationListener receives the end.
	 */
	private void runFlyAnimation(Drawable animDrawable, int[] location) {

		Animation scaleAnim = new ScaleAnimation(1, 0, 1, 0,
				Animation.RELATIVE_TO_SELF, 0.1f,
				Animation.RELATIVE_TO_SELF, 0.1f);
		scaleAnim.setDuration(animDuration);
		scaleAnim.setFillAfter(true);
		ImageView animImg = new ImageView(this);
		animImg.setImageDrawable(animDrawable);
		View view = placeAnimView(animLayer, animImg, location);
		view.setAlpha(0.6f);

		int[] cartLocs = new int[2];
		cartButton.getLocationInWindow(cartLocs);

		// Offsets are the cart button's window position minus the start: start (100, 400) and cart
		// (30, 1200) give (-70, 800), and the X target gets 10 more pixels.
		int offsetX = cartLocs[0] - location[0];
		int offsetY = cartLocs[1] - location[1];

		TranslateAnimation translateAnim = new TranslateAnimation(0,
				offsetX + 10, 0, offsetY);
		Animation anim = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(animDuration);
		translateAnim.setDuration(animDuration);

		// true makes the three animations share one interpolator; fillAfter keeps the image at its
		// final shrunken state.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setFillAfter(true);
		animationSet.addAnimation(anim);
		animationSet.addAnimation(scaleAnim);
		animationSet.addAnimation(translateAnim);

		animationSet
				.setAnimationListener(new CartBadgeAnimationListener(this));
		view.startAnimation(animationSet);
	}

	@Override
	public void onLowMemory() {
		// Removes any animated images from the overlay layer; an exception, such as the layer not
		// being set, is only printed, and isAnimating ends false.
		isAnimating = true;
		try {
			animLayer.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		isAnimating = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reuses the low-memory cleanup so no animated views stay in the overlay once the screen
		// is destroyed.
		onLowMemory();
	}

	// Back closes the cart popup when it is showing
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& cartPopup != null && cartPopup.isShowing()) {
			cartPopup.dismiss();
			// Dropping the reference makes the next showCartPopup rebuild the popup from the
			// current cartEntries.
			cartPopup = null;
			backLayout.setVisibility(View.GONE);
			handled = true;
		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	LocalDbManager storeHelper = null;
	final Handler storeHandler = new MerchantDetailUpdateHandler(this);

	/**
	 * Starts a background thread running FavoriteCheckRunnable.
	 */
	final void loadCartAsync() {
		new Thread(new FavoriteCheckRunnable(this)).start();
	}

	/**
	 * Clears this device's cart for one store; goodId and guige are sent empty. Returns true only
	 * for a "SUCCESS" status.
	 */
	public Boolean clearCart(int storeId) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", String.valueOf(storeId));
		params.put("USID", AppConfig.cartKey);
		params.put("goodId", "");
		params.put("guige", "");
		if (userId.equals("-1"))
			params.put("userId", "");
		else
			params.put("userId", new StringBuilder(String.valueOf(userId))
					.toString());
		ApiResponse response = ApiClient.request("Cart/DelCart", params);
		return "SUCCESS".equalsIgnoreCase(response.getStatus()) ? true
				: false;
	}

	/**
	 * Adds quantity of one good to this store's cart under the device's cart key, with type "0"
	 * and an empty guige. Returns true only for a "SUCCESS" status.
	 */
	public Boolean addToCart(String goodId, String quantity) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", String.valueOf(merchantId));
		params.put("goodId", goodId);
		params.put("quantity", quantity);
		params.put("type", "0");
		params.put("USID", AppConfig.cartKey);
		if (userId.equals("-1"))
			params.put("userId", "");
		else
			params.put("userId", new StringBuilder(String.valueOf(userId))
					.toString());
		params.put("guige", "");
		ApiResponse response = ApiClient.request("Cart/AddCart", params);
		return "SUCCESS".equalsIgnoreCase(response.getStatus()) ? true
				: false;
	}

	/**
	 * Number of cart adds not yet removed; updateCart shows it as the badge text on the cart
	 * button.
	 */
	int cartCount = 0;
	private Button decreaseButton;

	/**
	 * Cart lines shown in the popup; they are read only when the popup is first built.
	 */
	List<OrderGoods> cartEntries = new ArrayList<OrderGoods>();

	/**
	 * Builds the cart popup once, with one row per entry in cartEntries, and shows it at the
	 * bottom above the dimmed back layer. Later calls reshow the same views, so entries changed
	 * since the build do not appear until cartPopup has been set back to null.
	 */
	void showCartPopup(Context context) {

		if (cartPopup == null) {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.shop_show_item2, null);
			Button delButton = (Button) layout
					.findViewById(R.id.delet_carlist);
			LinearLayout orderLayout = (LinearLayout) layout
					.findViewById(R.id.shop_car_list);
			popupPriceView = (TextView) layout.findViewById(R.id.shop_price1);
			popupPayButton = (Button) layout.findViewById(R.id.shop_pay1);
			delButton.setOnClickListener(new ClearCartClickListener(this));
			for (int i = 0; i < cartEntries.size(); i++) {
				OrderGoods entity = cartEntries.get(i);
				View item = LayoutInflater.from(context).inflate(
						R.layout.shop_show_item3, null);
				TextView foodName = (TextView) item
						.findViewById(R.id.foodname1);
				TextView foodPrice = (TextView) item
						.findViewById(R.id.foodprice1);
				// quantityView and decreaseButton are overwritten for each row, so after the loop
				// they refer to the last row.
				quantityView = (TextView) item.findViewById(R.id.foodnum1);
				LinearLayout guigeLayout = (LinearLayout) item
						.findViewById(R.id.guigelay);
				LinearLayout quantityList = (LinearLayout) item
						.findViewById(R.id.normlay);
				Button guigeCount = (Button) item.findViewById(R.id.guigebtn);
				decreaseButton = (Button) item.findViewById(R.id.jian1);
				Button increaseButton = (Button) item.findViewById(R.id.jia1);

				guigeLayout.setVisibility(View.GONE);

				quantityList.setVisibility(View.VISIBLE);
				popupPriceView.setText(cartMessage);
				popupPayButton.setText(payButton.getText().toString());
				// Runs once per row; with no entries the popup's pay button keeps its layout text
				// and this is never called.
				updatePopupPayState();
				foodName.setText(entity.goodName);
				foodPrice.setText("￥" + entity.realPrice);
				quantityView.setText(entity.quantity);
				increaseButton.setOnClickListener(new CartIncrementListener(
						this, entity, item));
				decreaseButton.setOnClickListener(new CartDecrementListener(
						this, entity, item));
				orderLayout.addView(item);

			}
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the
			// content.
			cartPopup = new PopupWindow(layout, -1, -2);
			cartPopup.setAnimationStyle(R.style.AnimBottom);
			cartPopup.setFocusable(true);
			cartPopup.setTouchable(true);
			cartPopup.setOutsideTouchable(true);
			cartPopup.showAtLocation(cartButton, Gravity.BOTTOM, 0, 0);
			cartPopup.update();
		} else {
			cartPopup.showAtLocation(cartButton, Gravity.BOTTOM, 0, 0);
			cartPopup.update();
		}
		backLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Applies the same minimum-price rule as updateCart to the popup's pay button and copies the
	 * result to payButton. popupPayButton is assigned only in showCartPopup, so that must have
	 * built the popup first.
	 */
	final void updatePopupPayState() {
		if (new BigDecimal(sendPrice).toString().equals("0.0")) {// 无起送价时
			if (!new BigDecimal(totalPrice).toString().equals("0.0")) {
				popupPayButton.setEnabled(true);
				popupPayButton.setText("选好了");
				popupPayButton.setOnClickListener(new OpenShopCarListener(this));
			} else {
				popupPayButton.setText("差"
						+ new BigDecimal(sendPrice).subtract(
								new BigDecimal(totalPrice)).toString() + "元起送");
				popupPayButton.setEnabled(false);
			}
		} else {// 有起送价时
			if ((new BigDecimal(sendPrice).subtract(new BigDecimal(totalPrice)))
					.compareTo(BigDecimal.ZERO) <= 0) {
				popupPayButton.setEnabled(true);
				payButton.setEnabled(true);
				popupPayButton.setText("选好了");
				popupPayButton.setOnClickListener(new OpenShopCarButtonListener(
						this));
			} else {
				popupPayButton.setText("差"
						+ new BigDecimal(sendPrice).subtract(
								new BigDecimal(totalPrice)).toString() + "元起送");
				popupPayButton.setEnabled(false);
				payButton.setEnabled(false);
			}
		}
		// Keeps the main pay button's text equal to the popup's, shortfall text included.
		payButton.setText(popupPayButton.getText().toString());

	}

	Toast toast;

	/**
	 * Starts a background thread running CategoryLoadRunnable.
	 */
	private void loadStoreAsync() {
		new Thread(new CategoryLoadRunnable(this)).start();
	}

}
