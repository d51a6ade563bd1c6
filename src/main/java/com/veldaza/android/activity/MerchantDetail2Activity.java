/*
 * Shows one merchant's page with two radio-button tabs over a shared content frame, plus a
 * favourite toggle. The intent supplies the merchant id, name, delivery fee and starting favourite
 * state. onCreate binds the views and clicks the first tab so a fragment appears at once. Tapping
 * the favourite icon reads the stored member id. If no member is logged in it asks for login;
 * otherwise it starts a background runnable behind a loading dialog. addFavorite and
 * cancelFavorite call the store API and report the outcome to handler as a message code, with any
 * server text left in errorMessage.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.LoadingDialogHelper;
import com.veldaza.android.util.ApiClient;

import app.shop.ShopGoodsFragment;
import com.veldaza.android.activity.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class MerchantDetail2Activity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private SharedPreferences memberPrefs;

	private TextView titleView;
	private ImageView backButton;
	ImageView favoriteButton;
	private RadioButton cateTab;
	private RadioButton detailTab;
	private FrameLayout contentLayout;
	/**
	 * 从前一页传来的商家ID
	 */
	int merchantId;
	/** 从前一页传来的商家名 */
	String storeName;
	/** 从前一页传来的配送费 */
	String sendPrice;
	/** 是否收藏 1收藏 0未收藏*/
	int favorite;
	/** 当前登录的 memberId，为-1表示未登录 */
	String memberId;
	/**
	 * Fragments are created and attached by hand in onCheckedChanged, not through a pager view.
	 */
	private android.support.v4.app.FragmentPagerAdapter tabHost = new MerchantDetailPagerAdapter(this, getSupportFragmentManager());

	/**
	 * Created with the activity on the main thread, so the worker threads' result codes are
	 * handled there.
	 */
	Handler handler = new MerchantFavoriteHandler(this);
	String errorMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.merchant_detail2);

		// Falls back to -1 when the extra is absent. favorite defaults to 0, meaning not
		// favourited, and picks the icon just below.
		merchantId = getIntent().getIntExtra("merchantID", -1);
		storeName = getIntent().getStringExtra("StoreName");
		sendPrice=getIntent().getStringExtra("Send_Price");
	    favorite=getIntent().getIntExtra("favorite", 0);

		memberPrefs = getSharedPreferences("memberID", MODE_PRIVATE);

		titleView = (TextView) findViewById(R.id.shop_title);
		backButton = (ImageButton) findViewById(R.id.merchantlist_back);
		favoriteButton = (ImageButton) findViewById(R.id.merchantdetail_favorite);
		if(favorite==0)favoriteButton.setBackgroundResource(R.drawable.fav_unchecked);
		else favoriteButton.setBackgroundResource(R.drawable.fav_checked);
		cateTab = (RadioButton) findViewById(R.id.tab_cate);
		detailTab = (RadioButton) findViewById(R.id.tab_detail);
		contentLayout = (FrameLayout) findViewById(R.id.content);

		titleView.setText(storeName);

		backButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		cateTab.setOnCheckedChangeListener(this);
		detailTab.setOnCheckedChangeListener(this);

		// Checks the first tab, which fires onCheckedChanged and loads its fragment.
		cateTab.performClick();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The radio button's view id is passed as the item position. setPrimaryItem and
			// finishUpdate then make that fragment the current one and commit the pending fragment
			// transaction.
			Fragment currentTab = (Fragment) tabHost.instantiateItem(contentLayout, buttonView.getId());
			tabHost.setPrimaryItem(contentLayout, 0, currentTab);
			tabHost.finishUpdate(contentLayout);
		}
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp;
		switch (v.getId()) {
			case R.id.merchantlist_back:
				finish();
				break;
			case R.id.merchantdetail_favorite:
	            sp = memberPrefs;
	            
	            // Read again on every tap, so a login made after this screen opened is picked up.
	            // "-1" means no member is logged in and leads to the login prompt.
	            memberId = sp.getString("memberID", "-1");
	            if (memberId.equals("-1")) {
	                AlertDialog alertDialog2 = new AlertDialog.Builder(this).
	                setTitle("").
	                setIcon(R.drawable.ic_detail_base).
	                setMessage("你还没有登录，请登录!").setNegativeButton("确定", new LoginDialogOkListener2(this)).
	                setNeutralButton("取消", new DialogDismissListener(this)).create();
	                alertDialog2.show();
	            } else {
					// favorite 0 starts the reload runnable and any other value starts the fetch
					// runnable, each on its own thread behind a loading dialog. favorite itself is
					// not changed here.
					if(favorite==0){
						
						LoadingDialogHelper.show(this, Boolean.valueOf(true));
						new Thread(new Detail2ReloadRunnable(this)).start();
						
					}else{
						LoadingDialogHelper.show(this, Boolean.valueOf(true));
						new Thread(new Detail2FetchRunnable(this)).start();
						
					}
					
	            }
				break;
		}
	}
	/**
	 * 加入到收藏
	 */
	void addFavorite(String userId) throws Exception {
		Map params = new HashMap();
		params.put("storeId", String.valueOf(merchantId));
		params.put("userId", String.valueOf(userId));
		// Blocks on the network, so it belongs on a worker thread. Status is matched
		// case-insensitively: "success" sends 4097, "LOGIN" sends 8196 and anything else sends
		// 4099. errorMessage is set before the send so the handler can read the server text.
		ApiResponse result = ApiClient.request("Store/AddFavoriteStore", params);
		if ("SUCCESS".equalsIgnoreCase(result.getStatus())) {
			handler.sendEmptyMessage(4097);

		} else if ("LOGIN".equalsIgnoreCase(result.getStatus())) {
			errorMessage = result.getMessage();
			handler.sendEmptyMessage(8196);
		} else {
			errorMessage = result.getMessage();
			handler.sendEmptyMessage(4099);
		}
	}

	/**
	 * 从收藏中取消
	 */
	final void cancelFavorite(String userId) throws Exception {
		Map params = new HashMap();
		params.put("storeId", String.valueOf(merchantId));
		params.put("userId", String.valueOf(userId));
		// Same flow as addFavorite, except success sends 4098, so the handler can tell the two
		// outcomes apart.
		ApiResponse result = ApiClient.request("Store/CancelFavoriteStore", params);
		if ("SUCCESS".equalsIgnoreCase(result.getStatus())) {
			handler.sendEmptyMessage(4098);

		} else if ("LOGIN".equalsIgnoreCase(result.getStatus())) {
			errorMessage = result.getMessage();
			handler.sendEmptyMessage(8196);
		} else {
			errorMessage = result.getMessage();
			handler.sendEmptyMessage(4099);
		}
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;

		// Intercepts only the first release of key code 4, Android's back key, while
		// ShopGoodsFragment's shared popup is showing. Every other key or state gets the default
		// handling.
		if ((keyCode != 4) || (event.getRepeatCount() != 0)
				|| (ShopGoodsFragment.popupWindow == null) || !ShopGoodsFragment.popupWindow.isShowing())
		{
			handled = super.onKeyUp(keyCode, event);
		} else {
			ShopGoodsFragment.popupWindow.dismiss();
			// Clearing the static reference lets the next back press fall through to super.
			ShopGoodsFragment.popupWindow  = null;
			handled = true;
		}

		return handled;
	}
}
