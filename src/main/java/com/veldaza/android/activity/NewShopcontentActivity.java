/*
 * Shop detail screen with three tabs in a ViewPager. onCreate reads the merchantID and goodsid
 * extras, wires the tab labels, loads any cached coordinates from the locationInfo preferences and
 * starts ShopLoadTask on a new thread. loadShopInfo requests the store details with those
 * coordinates, keeps the result in shopInfo and reports to the handler with 4097 or 36865.
 * initCursorAndPages reads shopInfo to build the goods, review and detail fragments, so it needs
 * the load to have finished. It also computes the cursor geometry that PageChangeListener captures
 * when created.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;

import java.util.ArrayList;

import org.json.JSONObject;

import app.adapter.FragmentListAdapter;
import app.shop.GoodsListFragment;
import app.shop.ShopDetailFragment;
import app.shop.StoreReviewFragment;
import com.veldaza.android.activity.ApiResponse;
import com.veldaza.android.activity.StoreItem;

public class NewShopcontentActivity  extends BaseActivity implements View.OnClickListener {
	/**
	 * Set by loadShopInfo on a worker thread and null until then; the comments case of onClick
	 * reads its merchantType.
	 */
	StoreItem shopInfo;
	private ViewPager viewPager;// 用来放置界面切换
	private ArrayList pages;// 装载Fragment View的集合
	private TextView tabLabel1;
	private TextView tabLabel2;
	private TextView tabLabel3;

	private ImageView cursor;// 动画图片
	private int cursorWidth;// 动画图片宽度
	private int cursorOffset;// 动画图片偏移量

	private SharedPreferences locationPrefs;
	private Double latitude;
	private Double longitude;

	private ImageView backButton;

	TextView titleText;
	/**
	 * -1 when the merchantID extra is missing; goodsId likewise defaults to -1.
	 */
	int merchantId;
	private int goodsId;
	String shopKey;
	String errorMessage;
	
	Handler handler = new ShopContentHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉activity的title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newshopcontent_main);
		
		merchantId = getIntent().getIntExtra("merchantID", -1);	
		goodsId = getIntent().getIntExtra("goodsid", -1);
		titleText = (TextView)findViewById(R.id.shop_title);
		
		backButton = (ImageButton) findViewById(R.id.merchantlist_back);
		tabLabel1 = (TextView) findViewById(R.id.waimbtn1);
		tabLabel2 = (TextView) findViewById(R.id.waimbtn2);
		tabLabel3 = (TextView) findViewById(R.id.waimbtn3);

		tabLabel1.setOnClickListener(new TabClickListener(0));
		tabLabel2.setOnClickListener(new TabClickListener(1));
		tabLabel3.setOnClickListener(new TabClickListener(2));
		viewPager = (ViewPager) findViewById(R.id.waimviewpager);
		locationPrefs = this.getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		// Without a cached latitude both values stay null and are concatenated into the request
		// URL as the text null. A parse failure is printed and leaves the failing value, and any
		// after it, null.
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
		// The network request runs off the main thread, and its outcome comes back through
		// handler.
		new Thread(new ShopLoadTask(this)).start();
		backButton.setOnClickListener(this);

	}

	final void initCursorAndPages() {
		cursor = (ImageView) findViewById(R.id.cursor);
		cursorWidth = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.order_line).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Centres the cursor image within the first third of the screen. For example, a 1080 px
		// display and a 120 px cursor give (360 - 120) / 2 = 120 px.
		cursorOffset = (dm.widthPixels / 3 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);
		pages = new ArrayList();
		// The page order here fixes the tab indices 0, 1 and 2 used by TabClickListener and
		// PageChangeListener.
		GoodsListFragment fragmentA = GoodsListFragment.newInstance(shopInfo, goodsId);
		StoreReviewFragment fragmentB = StoreReviewFragment.newInstance(merchantId, shopKey);
		ShopDetailFragment fragmentC = ShopDetailFragment.newInstance(merchantId, shopKey);
		pages.add(fragmentA);
		pages.add(fragmentB);
		pages.add(fragmentC);
		viewPager.setAdapter(new FragmentListAdapter(this.getSupportFragmentManager(), pages));
		viewPager.setCurrentItem(0);
		// PageChangeListener is built after cursorOffset and cursorWidth are set, because its
		// pageOffset field is computed once, at construction.
		viewPager.setOnPageChangeListener(new PageChangeListener());
		findViewById(R.id.shop_comments).setOnClickListener(this);
		findViewById(R.id.shop_upload).setOnClickListener(this);
	}

	/**
	 * Selects the page whose index was given at construction. Tab colours are updated by passing
	 * the clicked view's id to updateTabColors.
	 */
	class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int i) {
			tabIndex = i;
		}

		@Override
		public void onClick(View v) {
			updateTabColors(v.getId());
			viewPager.setCurrentItem(tabIndex);
		}

	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * The width of one tab, made of twice the margin plus the cursor; with the numbers above,
		 * 2 × 120 + 120 = 360 px.
		 */
		private int pageOffset = cursorOffset * 2 + cursorWidth;// 动画偏移量

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// From and to X are equal, so the cursor is placed directly at pageOffset × position
			// (page 2 gives 720 px), and fillAfter keeps it there after the 200 ms animation.
			// updateTabColors takes 1-based numbers, hence position + 1.
			Animation anim = new TranslateAnimation(pageOffset * position,
					pageOffset * position, 0, 0);
			anim.setFillAfter(true);
			anim.setDuration(200);
			cursor.startAnimation(anim);
			updateTabColors(position + 1);
		}

		@Override
		public void onPageScrollStateChanged(int position) {

		}

	}

	/**
	 * position is 1-based. A value of 1, 2 or 3 turns that tab red and the other two the normal
	 * text colour; any other value changes nothing.
	 */
	private void updateTabColors(int position) {
		switch (position) {
		case 1:
			tabLabel1.setTextColor(getResources().getColor(R.color.textred));
			tabLabel2.setTextColor(getResources().getColor(R.color.text_color));
			tabLabel3.setTextColor(getResources().getColor(R.color.text_color));
			break;
		case 2:
			tabLabel1.setTextColor(getResources().getColor(R.color.text_color));
			tabLabel2.setTextColor(getResources().getColor(R.color.textred));
			tabLabel3.setTextColor(getResources().getColor(R.color.text_color));
			break;
		case 3:
			tabLabel1.setTextColor(getResources().getColor(R.color.text_color));
			tabLabel2.setTextColor(getResources().getColor(R.color.text_color));
			tabLabel3.setTextColor(getResources().getColor(R.color.textred));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.merchantlist_back:
			finish();
			break;
		case R.id.shop_comments:
			Intent comments = new Intent(this, UserCommentActivity.class);
			comments.putExtra("merchantID", merchantId);
			comments.putExtra("merchantType", shopInfo.merchantType);
			startActivity(comments);
			break;
		// 上传菜品
		case R.id.shop_upload:
			// A member id of "-1" means no login, so the login screen opens instead of the upload
			// screen. Otherwise the id must parse as an integer.
			SharedPreferences prefs = getSharedPreferences("memberID", Context.MODE_PRIVATE);
			String memberId = prefs.getString("memberID", "-1");
			if (memberId.equals("-1")) {
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			Intent upload = new Intent(this, UploadActivity.class);
			upload.putExtra("memberID", Integer.parseInt(memberId));
			upload.putExtra("password", prefs.getString("password", null));
			upload.putExtra("merchantID", merchantId);
			startActivity(upload);
			break;
		}
	}

	
	/**
	 * Blocking call made from the worker thread. errorMessage is stored before 36865 is sent so
	 * the handler can read it.
	 */
	void loadShopInfo(int shopId) throws Exception {
		ApiResponse response = ApiClient.request(
				"api/common/GetStoreExp?StoreID="+shopId+"&lng="+this.longitude+"&lat="+this.latitude);

		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			JSONObject item = (JSONObject) response.getData();
			shopInfo = new StoreItem(item);
			
			if (shopInfo != null) {
				handler.sendEmptyMessage(4097);
			}else{
				handler.sendEmptyMessage(36865);
			}
		}else{
			this.errorMessage = response.getMessage();
			handler.sendEmptyMessage(36865);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Back first closes GoodsListFragment's static popup and clears it, consuming the key;
			// only otherwise does the default handling run.
			if(GoodsListFragment.popupWindow != null && GoodsListFragment.popupWindow.isShowing()){
				GoodsListFragment.popupWindow.dismiss();
				GoodsListFragment.popupWindow = null;
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}



}
