/*
 * Shows one store's details and lets a logged-in member toggle the store as a favorite. Loading
 * starts in loadData once the view exists and the lazy fragment is visible. It reads the member
 * ID, shows the loading dialog and runs StoreDetailLoader, which fills storeInfo and favorited and
 * posts 4099 so that FavoriteHandler calls showStoreDetail on the UI thread. Favorite taps go
 * through FavoriteClickListener and CollectRunnable to submitCollect, whose result codes go to the
 * same handler. The worker threads and the UI thread share handler, errorMessage, favorited and
 * storeInfo.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.ConfigItem;
import app.model.KeyValue;
import app.model.StoreDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.ImageOptions;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.view.LazyFragment;

import org.json.JSONObject;

/**
 * 商铺详情
 */
public class ShopDetailFragment extends LazyFragment
{
	SharedPreferences prefs;

	/**
	 * Created in onCreate; workers post result codes to it instead of touching views themselves.
	 */
	Handler handler;

	/**
	 * Server error text written by a worker just before it posts 9001.
	 */
	String errorMessage;

	int storeId;

	private String storeName;

	/**
	 * Set only in loadData; the click listener and detail loader call equals on it, so both
	 * must run after loadData has filled it.
	 */
	String memberId;

	private boolean viewCreated;

	/**
	 * Favorite state as last known from the server: copied from storeInfo.collect on load and
	 * flipped by FavoriteHandler after a confirmed toggle.
	 */
	Boolean favorited = false;

	private TextView addrView2;

	private TextView addrView;

	private WebView descWebView;

	private TextView sendView;

	private List activities;

	private LinearLayout activityList;

	private LinearLayout favLayout;

	ImageView favIcon;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private LoadingDialog loadingDialog = null;

	/**
	 * Written by StoreDetailLoader on its worker thread and read by showStoreDetail only after
	 * message 4099.
	 */
	StoreDetail storeInfo;

	public static ShopDetailFragment newInstance(int storeId, String storeName)
	{
		ShopDetailFragment fragment = new ShopDetailFragment();
		Bundle args = new Bundle();
		args.putInt("storeId", storeId);
		args.putString("storeName", storeName);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		storeId = bundle.getInt("storeId");
		// The preferences file and the key read from it are both named memberID.
		prefs = getActivity().getSharedPreferences("memberID", Context.MODE_PRIVATE);
		handler = new FavoriteHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_shop_detail_head,
				container, false);
		favLayout = (LinearLayout) view.findViewById(R.id.shoucang_btn);
		favIcon = (ImageView) view.findViewById(R.id.fav_icon);
		favLayout.setOnClickListener(new FavoriteClickListener(this));
		descWebView = (WebView) view.findViewById(R.id.shop_des);
		addrView2 = (TextView) view.findViewById(R.id.shop_addrs);
		addrView = (TextView) view.findViewById(R.id.shop_time);
		sendView = (TextView) view.findViewById(R.id.shop_psongfs);
		activityList = (LinearLayout) view.findViewById(R.id.activitylist);
		// Must be set before loadData, which does nothing until both this flag and visible are
		// true.
		viewCreated = true;
		loadData();
		return view;
	}

	/**
	 * Clearing the field lets the next showLoading build a fresh dialog.
	 */
	final void dismissLoading()
	{
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Creates a dialog only when none is held; otherwise it shows the held one again, so repeated
	 * calls keep a single reference.
	 */
	final void showLoading()
	{
		if (loadingDialog == null)
		{
			loadingDialog = LoadingDialog.show(getActivity());
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	public void loadStoreDetail()
	{
		showLoading();
		new Thread(new StoreDetailLoader(this)).start();
	}

	void showStoreDetail(StoreDetail storeInfo)
	{
		if (favorited)
			favIcon.setBackgroundResource(R.drawable.fav_checked);
		else
			favIcon.setBackgroundResource(R.drawable.fav_unchecked);
		// deliveryType 1 selects the platform delivery text; any other value shows a self-delivery
		// text that names the store.
		if (storeInfo.deliveryType == 1)
		{
			sendView.setText("由同城无忧平台配送");
		} else
		{
			sendView.setText("由" + storeInfo.storeName + "商家自配送");

		}
		addrView2.setText(storeInfo.address);
		addrView.setText(storeInfo.deliveryTimeText);
		// storeDesc goes to loadUrl, so it is loaded as an address rather than as markup.
		descWebView.loadUrl(storeInfo.storeDesc);

		// Keeps only the basicData entries whose ConfigItem is not disabled; optJSONObject gives
		// null for an entry that is not an object.
		activities = new ArrayList();
		for (int i = 0; i < storeInfo.basicData.length(); i++)
		{
			JSONObject temp = storeInfo.basicData.optJSONObject(i);
			ConfigItem item = new ConfigItem(temp);
			if (!item.disabled)
				activities.add(item);
		}
		// Removing the old rows first keeps a reload from duplicating the activity list.
		activityList.removeAllViews();
		for (Object activity : activities)
		{
			ConfigItem item = (ConfigItem) activity;
			View iv = LayoutInflater.from(getActivity()).inflate(
					R.layout.shop_list_item_activtylist, null);
			ImageView shop_zhuanImg = (ImageView) iv
					.findViewById(R.id.shop_zhuanimg);
			TextView shop_zhuanxiang = (TextView) iv
					.findViewById(R.id.shop_zhuanxiang1);
			// item.icon is appended to a fixed image host as a path.
			imageLoader.displayImage("http://image.veldaza.com"+ item.icon, shop_zhuanImg, new ImageOptions().sortSpeedOptions());
			shop_zhuanxiang.setText(item.explain);
			activityList.addView(iv);
		}
	}

	/**
	 * Runs on a worker thread. bl carries the state before the toggle: with favorited false the
	 * request adds the favorite and success posts 4097, and with true it removes it and success
	 * posts 4098. Any other result name stores the server text in errorMessage and posts 9001.
	 * Exceptions propagate to CollectRunnable.
	 */
	void submitCollect(Boolean favorited)
			throws Exception
	{
		KeyValue output = ApiClient.request("api/Common/CollectStore?storeId="
				+ String.valueOf(this.storeId) + "&userId=" + this.memberId
				+ "&bl=" + this.favorited.booleanValue() + "");
		if ("SUCCESS".equalsIgnoreCase(output.getName()))
		{
			if (!this.favorited.booleanValue())
			{
				handler.sendEmptyMessage(4097);
			} else
			{
				handler.sendEmptyMessage(4098);
			}
		} else
		{
			this.errorMessage = output.getValue();
			handler.sendEmptyMessage(9001);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// getView is null before onCreateView and after the view is destroyed, so only an existing
		// view is shown or hidden.
		if (getView() != null)
		{
			getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void loadData()
	{
		// Both conditions must hold because the method writes to favIcon; every call that passes
		// them reloads from the server.
		if (viewCreated && visible) {
			memberId = prefs.getString("memberID", "-1");
			// A missing member ID reads as -1. The icon is reset to unchecked, and
			// StoreDetailLoader then sends an empty UserID.
			if (memberId.equals("-1"))
				favIcon.setBackgroundResource(R.drawable.fav_unchecked);
			loadStoreDetail();
		}
	}

}
