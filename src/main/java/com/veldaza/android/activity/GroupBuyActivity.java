/*
 * Group-buy list for one channel. onCreate reads the channel id and any stored location, shows a
 * loading dialog, and starts loadGoods on a worker thread. loadGoods fills goodsList and posts
 * 4001, or stores the message and posts 9001; any exception also posts 9001. The handler, on the
 * main thread, closes the dialog and then attaches the adapter or shows a toast, and a tapped item
 * opens EgouDetailActivity with its GoodsID.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;

import app.adapter.GroupBuyAdapter;
import app.model.KeyValue;
import app.model.Promotion;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 团购商品: the group-buy goods ("LGoodActive") of one channel; a tap opens the goods detail.
 */
public class GroupBuyActivity extends BaseActivity {

	int channelId;
	/**
	 * Filled on the worker thread and read on the UI thread only after 4001 is posted, so the
	 * adapter sees the complete list.
	 */
	List goodsList = new ArrayList();
	String errorMessage;
	private ListView goodsListView;
	private LoadingDialog loadingDialog = null;
	private Double latitude, longitude;

	/**
	 * Created during construction on the main thread, so messages from the worker are handled
	 * there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs before either outcome, so the dialog closes on success and on failure alike.
			dismissLoading();
			switch (msg.what) {
			case 4001:
				goodsListView.setAdapter(new GroupBuyAdapter(GroupBuyActivity.this, goodsList));
				break;
			case 9001:
				// The fallback text covers failures with no server message, such as an exception
				// thrown in the worker.
				Toast.makeText(GroupBuyActivity.this, StringUtils.isEmpty(errorMessage) ? "操作失败啦，请重新刷新" : errorMessage, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.group_buy);
		AppManager.getInstance().addActivity(this);
		// -1 is sent as the channel when the extra is missing.
		channelId = getIntent().getIntExtra("ChannelID", -1);
		SharedPreferences locationPrefs = getSharedPreferences("locationInfo", MODE_PRIVATE);
		if (locationPrefs.getString("latitude", null) != null) {
			// If latitude parses but longitude does not, latitude keeps its value and longitude
			// stays null.
			try {
				latitude = Double.valueOf(locationPrefs.getString("latitude", null));
				longitude = Double.valueOf(locationPrefs.getString("longitude", null));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ImageButton backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		goodsListView = (ListView) findViewById(R.id.groupbuy_list);
		goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Promotion promotion = (Promotion) goodsList.get(position);
				Intent intent = new Intent(GroupBuyActivity.this, EgouDetailActivity.class);
				intent.putExtra("flag", 1);
				intent.putExtra("GoodsID", promotion.goodsId);
				startActivity(intent);
			}
		});
		// Shown before the worker starts so the dialog is already up when the handler dismisses
		// it.
		showLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					loadGoods();
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(9001);
				}
			}
		}).start();
	}

	/** Reads the channel's group-buy goods on a worker thread; 4001 shows them, 9001 the error. */
	void loadGoods() throws Exception {
		Map params = new HashMap();
		params.put("ChannelID", String.valueOf(channelId));
		// A null Double goes through String.valueOf(Object), so the request carries the text
		// "null" for a missing coordinate.
		params.put("lng", String.valueOf(longitude));
		params.put("lat", String.valueOf(latitude));
		KeyValue result = ApiClient.request("api/AppCommon/Index", params);
		// KeyValue holds the status in name, the message in value and the payload in extra.
		if ("SUCCESS".equalsIgnoreCase(result.getName())) {
			JSONArray actives = ((JSONObject) result.getExtra()).optJSONArray("LGoodActive");
			if (actives != null) {
				for (int i = 0; i < actives.length(); i++) {
					// optJSONObject returns null for an element that is not an object, and that
					// null is handed to Promotion.
					goodsList.add(new Promotion(actives.optJSONObject(i)));
				}
			}
			handler.sendEmptyMessage(4001);
		} else {
			errorMessage = result.getValue();
			handler.sendEmptyMessage(9001);
		}
	}

	final void showLoading() {
		// The dialog is built only on first use, or after dismissLoading has cleared it.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the reference makes the next showLoading build a new dialog.
			loadingDialog = null;
		}
	}
}
