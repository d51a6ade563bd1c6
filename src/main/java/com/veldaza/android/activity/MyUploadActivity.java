/*
 * Lists a member's uploaded merchants page by page, with a load-more footer. The member ID and
 * password come from the launching intent. onCreate shows the loading dialog and starts a worker
 * thread for page 1; loadNextPage advances pageIndex and starts another. fetchUploads posts the
 * ID, password and pageIndex and turns each returned JSON object into a MerchantItem. showLoadMore
 * and hideLoadMore add or remove the footer and track it with footerAdded.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.veldaza.android.activity.ApiResponse;
import app.model.MerchantItem;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.MyUploadAdapter;

public class MyUploadActivity extends BaseActivity {

	ListView listView;
	List uploads = new ArrayList();
	List pendingUploads = new ArrayList();
	MyUploadAdapter uploadAdapter;
	private View footerView;
	private ImageButton backButton;
	private Intent intent;
	private Integer memberId;
	private String password;
	TextView loadMoreText;
	int pageIndex = 1;
	private LoadingDialog loadingDialog = null;
	private boolean footerAdded = false;
	Handler handler = new MyUploadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_upload1);

		intent = getIntent();
		// A missing extra gives member 0.
		memberId = intent.getIntExtra("memberID", 0);
		password = intent.getStringExtra("password");

		// Views must exist before the listeners below are set, because initViews creates
		// footerView and backButton.
		initViews();
		showLoading();
		loadUploads();

		backButton.setOnClickListener(new MyUploadBackListener(this));
		footerView.setOnClickListener(new MyUploadRetryListener(this));
	}
	
	final void loadNextPage() {
		// The page is incremented before the thread starts, so the request asks for the next page;
		// for example, 1 becomes 2.
		pageIndex += 1;
		new Thread(new MyUploadFetchTask(this)).start();
	}
	
	private void loadUploads() {
		new Thread(new MyUploadLoadTask(this)).start();
	}
	
	/**
	 * Returns null, never an empty list, when the status is not SUCCESS or the data array is
	 * missing or empty.
	 */
	public List fetchUploads() throws Exception {
		Map params = new HashMap<String, String>();
		params.put("member.memberID", String.valueOf(memberId));
		params.put("member.password", password);
		params.put("pageIndex", String.valueOf(pageIndex));

		ApiResponse result = ApiClient.post("member!myUpload.do", params);
		if ("SUCCESS".equalsIgnoreCase(result.getStatus())) {
			JSONArray data = (JSONArray) result.getData();
			if (data != null && data.length() > 0) {
				List uploads = new ArrayList();
				for (int i = 0, size = data.length(); i < size; ++i) {
					JSONObject item = data.getJSONObject(i);
					MerchantItem upload = new MerchantItem(item);
					uploads.add(upload);
				}
				return uploads;
			}
		}
		return null;
	}
	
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

	public void showLoadMore() {
		// The flag keeps the footer from being added twice or removed when it is absent.
		if (!footerAdded) {
			footerAdded = true;
			listView.addFooterView(footerView);
		}
		loadMoreText.setText("更多");
	}

	public void hideLoadMore() {
		if (footerAdded) {
			listView.removeFooterView(footerView);
			footerAdded = false;
		}
		loadMoreText.setText("更多");
	}

	
	private void initViews() {
		listView = (ListView) findViewById(R.id.my_upload_list);
		backButton = (ImageButton) findViewById(R.id.my_upload_back);
		footerView = LayoutInflater.from(this).inflate(R.layout.load_more,
				null);
		loadMoreText = (TextView) footerView.findViewById(R.id.load_text);
	}
	
}
