/*
 * Shows the logged-in member's consumption records in a paged list. Each time the screen resumes,
 * the page index returns to 1 and a loading dialog stays up while a worker thread fetches the
 * first page. fetchConsumeRecords does the network call and filtering. ConsumeMessageHandler and
 * the listener and task classes, each given this activity, drive the list and footer. consumeList
 * backs the adapter, and loadingMore records whether the footer is attached so it is added or
 * removed at most once.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.activity.ApiResponse;
import com.veldaza.android.activity.ApiModels.DealRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的消费界面
 * 
 */
public class MyConsumeActivity extends BaseActivity {
	/**
	 * 会员ID
	 */
	int memberId;
	/**
	 * 密码
	 */
	String password;
	/**
	 * 共享存储
	 */
	private SharedPreferences prefs;
	/**
	 * 返回按钮
	 */
	private ImageView backButton;
	/**
	 * 消费列表
	 */
	ListView listView;
	/**
	 * 底部文本
	 */
	TextView footerText;
	/**
	 * 底部进度条
	 */
	ProgressBar footerProgress;
	/**
	 * 是否已添加底部视图
	 */
	private boolean loadingMore = false;
	/**
	 * 加载中对话框
	 */
	private LoadingDialog loadingDialog;
	/**
	 * 消费记录
	 */
	ArrayList consumeList = new ArrayList();
	/**
	 * Bound to consumeList, so rows show whatever that list holds when the list view redraws.
	 */
	RecordAdapter adapter = new RecordAdapter();
	private View footerView;// 底部视图
	/**
	 * 索引页
	 */
	int pageIndex = 1;
	List pendingRecords = new ArrayList();

	/**
	 * Built at construction, so worker threads started from onResume can post to it at once.
	 */
	final Handler handler = new ConsumeMessageHandler(this);

	/**
	 * 用于消费记录的条目信息
	 */
	class ViewHolder {
		TextView merchantText;// 商人文本
		TextView typeText;// 文本类型
		TextView moneyText;// 金钱文本
		TextView timeText;// 时间文本
	}

	/**
	 * 消费记录适配器
	 */
	public class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return consumeList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the record; the record is read from consumeList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertview == null) {
				viewHolder = new ViewHolder();
				// With a null parent, the layout params on the row XML's root are not applied.
				convertview = LayoutInflater.from(MyConsumeActivity.this)
						.inflate(R.layout.consume_list_item, null);
				// 初始化资源
				viewHolder.merchantText = (TextView) convertview
						.findViewById(R.id.consume_merchant);
				viewHolder.typeText = (TextView) convertview
						.findViewById(R.id.consume_type);
				viewHolder.moneyText = (TextView) convertview
						.findViewById(R.id.consume_money);
				viewHolder.timeText = (TextView) convertview
						.findViewById(R.id.consume_time);
				convertview.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertview.getTag();
			}
			DealRecord record = (DealRecord) consumeList.get(position);
			viewHolder.merchantText.setText(record.merchantName);
			viewHolder.typeText.setText(record.payTypeName);
			// Appends " 元" to the amount, so a dealValue of 12.5 shows as "12.5 元".
			viewHolder.moneyText.setText(record.dealValue + " 元");
			viewHolder.timeText.setText(record.dealDate);
			return convertview;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to 1 on every resume makes a return to the screen reload from the first page.
		pageIndex = 1;
		loadFirstPage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because the platform rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.consume_list);
		initViews();
		prefs = getSharedPreferences("memberID", Context.MODE_PRIVATE);
		// The id is stored as a String (login and MyAddrNewActivity use that form); it is sent as
		// a number.
		memberId = Integer.parseInt(prefs.getString("memberID", "-1"));
		// Null when no password is stored; it then goes into the request map as null.
		password = prefs.getString("password", null);
		listView.setOnItemClickListener(new ConsumeItemClickListener(this));
		backButton.setOnClickListener(new ConsumeCloseClickListener(this));
		// The footer's listener is set here, although the footer is attached to the list only by
		// showFooter.
		footerView.setOnClickListener(new ConsumeLoadClickListener(this));
	}

	// 初始化
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.consume_back);
		listView = (ListView) findViewById(R.id.consume_list);
		footerView = LayoutInflater.from(this).inflate(R.layout.load_more, null);
		footerText = (TextView) footerView.findViewById(R.id.load_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.load_bar);
	}

	// 供外部加载任务获取消费记录
	static ArrayList loadConsumeRecords(MyConsumeActivity activity,
			int userId, String password, int pageIndex) throws Exception {
		return activity.fetchConsumeRecords(userId, password, pageIndex);
	}

	// 消费记录
	ArrayList fetchConsumeRecords(int userId, String password,
			int pageIndex) throws Exception {
		// Sends member id, password and page as text, so member 7 on page 2 becomes "7" and "2".
		// On a SUCCESS name it keeps each record whose orderTypeId is not 0, so a page of 10 with
		// 3 zero-type entries returns 7. Any other outcome returns an empty list, and exceptions
		// propagate to the caller.
		ArrayList rs = new ArrayList();
		Map params = new HashMap();
		params.put("memberID", new StringBuilder(String.valueOf(userId))
				.toString());
		params.put("password", password);
		params.put("pageIndex", new StringBuilder(String.valueOf(pageIndex))
				.toString());
		ApiResponse resp = ApiClient.request("comment!dealList.do", params);
		if ("SUCCESS".equalsIgnoreCase(resp.getName())) {
			JSONArray array = (JSONArray) resp.getExtra();
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					DealRecord record = new ApiModels.DealRecord(obj);
					if (record.orderTypeId != 0) {
						rs.add(record);
					}
				}
			}
		}
		return rs;
	}

	// 加载第一页
	private void loadFirstPage() {
		// The dialog is shown before the worker starts, so it covers the whole fetch.
		showLoading();
		new Thread(new ConsumeLoadTask(this)).start();
	}

	// 加载下一页
	final void loadNextPage() {
		new Thread(new ConsumeNextPageTask(this)).start();
	}

	// 隐藏加载
	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the reference makes the next showLoading build a new dialog instead of
			// reshowing a dismissed one.
			loadingDialog = null;
		}
	}

	// 显示加载
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	// 显示更多视图
	public void showFooter() {
		// The flag stops addFooterView from attaching the same view twice; the text and progress
		// are reset on every call.
		if (!loadingMore) {
			listView.addFooterView(footerView);
			loadingMore = true;
		}
		footerText.setText("更多");
		footerProgress.setVisibility(View.GONE);
	}

	// 隐藏更多视图
	public void hideFooter() {
		// Does nothing when the footer is not attached.
		if (loadingMore) {
			footerText.setText("更多");
			footerProgress.setVisibility(View.GONE);
			listView.removeFooterView(footerView);
			loadingMore = false;
		}
	}
}
