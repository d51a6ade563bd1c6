/*
 * Lists the latest promotions for the city in AppConfig.cityId, page by page, using the same
 * loading-dialog and "more" footer pattern as the comments page. onCreate creates both lists and
 * starts the first-page thread through loadPromotions. fetchPromotions is the blocking request and
 * fills a list the caller passes in. Fields used by the handler, loaders and listeners are
 * package-private, so those classes in this package can update the lists, page number and adapter.
 */
package com.veldaza.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LatestPromotionActivity extends BaseActivity {

	/**
	 * Binds each promotion's title, publisher and update time to a recycled row, reading the
	 * activity's promotions list directly.
	 */
	class PromotionAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return promotions.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index itself, not the NewsItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View contentView, ViewGroup viewGroup) {
			PromotionViewHolder viewHolder;
			if (contentView == null) {
				viewHolder = new PromotionViewHolder();
				contentView = LayoutInflater.from(LatestPromotionActivity.this).inflate(R.layout.latestpromotion_item, null);
				viewHolder.titleText = (TextView) contentView.findViewById(R.id.lp_title);
				// Bold is set once, when the row is created; recycled rows keep it because the
				// holder reuses the same TextView.
				viewHolder.titleText.getPaint().setFakeBoldText(true);
				viewHolder.publisherText = (TextView) contentView.findViewById(R.id.publisher_name);
				viewHolder.timeText = (TextView) contentView.findViewById(R.id.lp_time);
				contentView.setTag(viewHolder);
			} else {
				viewHolder = (PromotionViewHolder) contentView.getTag();
			}
			// promotions is a raw List, so any element that is not an ApiModels.NewsItem throws
			// ClassCastException here.
			ApiModels.NewsItem promotion = (ApiModels.NewsItem) promotions.get(position);
			viewHolder.titleText.setText(promotion.title);
			viewHolder.publisherText.setText(promotion.merchantName);
			// updateDate is shown as it is, with no date formatting.
			viewHolder.timeText.setText(promotion.updateDate);
			return contentView;
		}
	}

	class PromotionViewHolder {
		TextView titleText, publisherText, timeText;
	}

	private View footerView;
	private ImageView backImage;
	private LoadingDialog loadingDialog;

	/**
	 * Guards against attaching or removing the footer twice.
	 */
	private boolean footerShown = false;

	final Handler handler = new LatestPromotionHandler(this);
	List promotions;
	List pendingPromotions;
	PromotionAdapter adapter;
	/**
	 * Pages start at 1.
	 */
	int pageIndex = 1;
	TextView loadText;
	ProgressBar loadBar;
	ListView listView;

	/**
	 * Both lists are created before loadPromotions starts its thread, so the thread never finds
	 * them null.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.latest_promotion);
		MyApplication.getInstance().addActivity(this);
		listView = (ListView) findViewById(R.id.lp_listView);
		footerView = LayoutInflater.from(this).inflate(R.layout.load_more, null);
		backImage = (ImageView) findViewById(R.id.lp_back_image);
		loadText = (TextView) footerView.findViewById(R.id.load_text);
		loadBar = (ProgressBar) footerView.findViewById(R.id.load_bar);
		promotions = new ArrayList();
		pendingPromotions = new ArrayList();
		loadPromotions();
		adapter = new LatestPromotionActivity.PromotionAdapter();
		backImage.setOnClickListener(new LatestPromotionBackListener(this));
		// Row taps go to a listener that is given this activity.
		listView.setOnItemClickListener(new LatestPromotionItemClickListener(this));
		footerView.setOnClickListener(new LatestPromotionRetryListener(this));
	}

	/**
	 * Shows the loading dialog first, then starts the first-page loader thread.
	 */
	public void loadPromotions() {
		showLoading();
		new Thread(new LatestPromotionFirstPageLoader(this)).start();
	}

	/**
	 * Blocking, so call it only off the UI thread. It clears the list passed in before the
	 * request, so on a non-SUCCESS status, on empty data, or when an exception is thrown, the
	 * caller's list is left empty. Page 3 with cityId 10 sends pageIndex "3" and cityID "10".
	 */
	public void fetchPromotions(Integer merchantId, int pageIndex, List promotions) throws Exception {
		promotions.clear();
		Map params = new HashMap();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("cityID", String.valueOf(AppConfig.cityId));
		ApiModels.ApiResponse response = ApiClient.request("news!promotionList.do", params);
		// A null status counts as failure because the constant is the receiver.
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			JSONArray jsonArray = (JSONArray) response.getData();
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					promotions.add(new ApiModels.NewsItem(json));
				}
			}
		}
	}

	/**
	 * Starts the next-page loader and shows no loading dialog.
	 */
	final void refreshPromotions() {
		new Thread(new LatestPromotionNextPageLoader(this)).start();
	}

	/**
	 * Attaches the footer only once and always resets its text and hides its progress bar.
	 */
	public void showLoadMore() {
		if (!footerShown) {
			listView.addFooterView(footerView);
			footerShown = true;
		}
		loadText.setText("更多");
		loadBar.setVisibility(View.GONE);
	}

	/**
	 * Does nothing while the footer is detached.
	 */
	public void hideLoadMore() {
		if (footerShown) {
			loadText.setText("更多");
			loadBar.setVisibility(View.GONE);
			listView.removeFooterView(footerView);
			footerShown = false;
		}
	}

	/**
	 * Clears the reference so the next showLoading creates a fresh dialog.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * The message is set only on creation; an existing dialog is shown again as it is.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

}
