/*
 * Shows the newest comments page by page, using the member id and password kept in the shared
 * "memberID" preferences. onCreate builds the list, footer and buttons, then either asks the user
 * to log in (no stored member, id "-1") or calls loadData, which shows a loading dialog and starts
 * a background thread. loadComments is the blocking network call for such threads. Most fields are
 * package-private so that classes in this package that are given this activity (the handler,
 * loaders and listeners) can read and change the lists, page number, adapter and footer views.
 */
package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LatestCommentActivity extends BaseActivity {

	/**
	 * Reads the activity's comments list on every call and never copies it, so that list must only
	 * change on the UI thread, just before the list view is told to redraw.
	 */
	class CommentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Returns 0 while comments is still null, so the adapter can be asked for its size
			// before onCreate has created the list.
			return comments == null ? 0 : comments.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index itself, not the comment, so code that needs the comment must index
			// comments directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup viewGroup) {
			CommentViewHolder viewHolder;
			// Inflates the row and finds its children only once per new view and keeps them in a
			// holder stored as the view's tag, so a recycled row skips every findViewById call.
			if (contentView == null) {
				viewHolder = new CommentViewHolder();
				contentView = LayoutInflater.from(LatestCommentActivity.this).inflate(R.layout.latest_comment_item, null);
				viewHolder.merchantName = (TextView) contentView.findViewById(R.id.comment_merchant);
				viewHolder.scoreBar = (RatingBar) contentView.findViewById(R.id.comment_score);
				viewHolder.tasteScore = (TextView) contentView.findViewById(R.id.taste_score);
				viewHolder.trafficScore = (TextView) contentView.findViewById(R.id.traffic_score);
				viewHolder.environmentScore = (TextView) contentView.findViewById(R.id.enviroment_score);
				viewHolder.contentText = (TextView) contentView.findViewById(R.id.comment_content);
				viewHolder.timeText = (TextView) contentView.findViewById(R.id.comment_time);
				viewHolder.nameLabel1 = (TextView) contentView.findViewById(R.id.name1);
				viewHolder.nameLabel2 = (TextView) contentView.findViewById(R.id.name2);
				viewHolder.nameLabel3 = (TextView) contentView.findViewById(R.id.name3);
				contentView.setTag(viewHolder);
			} else {
				viewHolder = (CommentViewHolder) contentView.getTag();
			}
			// comments is a raw List, so the cast is needed, and an element that is not an
			// ApiModels.Comment would throw ClassCastException here.
			ApiModels.Comment comment = (ApiModels.Comment) comments.get(position);
			viewHolder.merchantName.setText(comment.merchantName);
			viewHolder.scoreBar.setRating(comment.agree);
			// The "" + prefix turns the value into text; if tag1 is an int, setText(int) would
			// instead treat it as a string resource id.
			viewHolder.tasteScore.setText("" + comment.tag1);
			// tag2 fills the environment view and tag3 the traffic view, so keep this pairing when
			// changing the layout or the model.
			viewHolder.environmentScore.setText("" + comment.tag2);
			viewHolder.trafficScore.setText("" + comment.tag3);
			// Each label gets a trailing colon, so a name of "A" is shown as "A:".
			viewHolder.nameLabel1.setText(comment.name1 + ":");
			viewHolder.nameLabel2.setText(comment.name2 + ":");
			viewHolder.nameLabel3.setText(comment.name3 + ":");
			viewHolder.contentText.setText(comment.content);
			viewHolder.timeText.setText(comment.addTime);
			return contentView;
		}
	}

	class CommentViewHolder {
		TextView merchantName, tasteScore, environmentScore, trafficScore, contentText, timeText, nameLabel1, nameLabel2, nameLabel3;
		RatingBar scoreBar;
	}
	
	
	final Handler handler = new LatestCommentHandler(this);
	private ImageButton backButton;
	ListView listView;
	private LoadingDialog loadingDialog;

	LatestCommentActivity.CommentAdapter adapter;
	/**
	 * comments feeds the adapter; pendingComments is a second raw list created next to it in
	 * onCreate.
	 */
	List comments;
	List pendingComments;
	private View footerView;
	TextView loadText;
	ProgressBar loadBar;
	/**
	 * Records whether the footer is attached, so showLoadMore and hideLoadMore add or remove it at
	 * most once.
	 */
	private boolean footerShown = false;

	int pageIndex = 1;
	private SharedPreferences prefs;
	/**
	 * "-1" stands for no logged-in member; onCreate compares against this exact string before
	 * loading.
	 */
	String memberId = "-1";
	String password;
	private ImageView toCommentButton;

	/**
	 * Blocking request, so call it only from a worker thread. The page number is sent as text
	 * (page 2 becomes "2"). It returns a new list, which is empty, never null, when the status is
	 * not SUCCESS or the data array is empty. Failures in the request or in JSON parsing are
	 * thrown to the caller.
	 */
	public List loadComments(String memberId, int pageIndex, String password) throws Exception {
		List comments = new ArrayList();
		Map params = new HashMap();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("memberID", memberId);
		params.put("password", password);
		ApiModels.ApiResponse response = ApiClient.request("comment!newCommentsList.do",
				params);
		// Calling equalsIgnoreCase on the constant means a null status counts as failure instead
		// of throwing.
		if ("SUCCESS".equalsIgnoreCase(response.getStatus())) {
			// On success the data is assumed to be a JSONArray; any other type throws
			// ClassCastException.
			JSONArray jsonArray = (JSONArray) response.getData();
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					comments.add(new ApiModels.Comment(json));
				}
			}
		}

		return comments;
	}

	/**
	 * Shows the dialog before starting the thread, so it is already up when the first page request
	 * runs.
	 */
	private void loadData() {
		showLoading();
		new Thread(new LatestCommentFirstPageLoader(this)).start();
	}

	/**
	 * Starts the next-page loader without the loading dialog that loadData shows.
	 */
	final void refreshComments() {
		new Thread(new LatestCommentNextPageLoader(this)).start();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on request code 5 with result code 0, which is Activity.RESULT_CANCELED; a
		// null intent leaves the page unloaded.
		if ((requestCode == 5) && (resultCode == 0)) {
			if (data == null) {
				return;
			}
			// The login screen returns an empty intent; the member it stored is in the prefs.
			memberId = prefs.getString("memberID", "-1");
			password = prefs.getString("password", null);
			// Reloads with the credentials just read, so the list is for the member now stored.
			loadData();
		}
	}

	/**
	 * Clears the reference after dismissing, so the next showLoading builds a new dialog.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Sets the message only when creating the dialog; an existing one is shown again as it is.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.show(this);
			loadingDialog.setLoadingMessage("正在加载中...");
		}
		loadingDialog.show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.latest_comment_page);
		// LoginActivity writes memberID and password to this same preferences file.
		prefs = getSharedPreferences("memberID", Context.MODE_PRIVATE);
		password = prefs.getString("password", null);
		memberId = prefs.getString("memberID", "-1");
		MyApplication.getInstance().addActivity(this);
		listView = (ListView) findViewById(R.id.latest_comment_list);
		comments = new ArrayList();
		pendingComments = new ArrayList();
		// The footer is only inflated here; showLoadMore attaches it to the list.
		footerView = LayoutInflater.from(this).inflate(R.layout.load_more, null);
		loadText = (TextView) footerView.findViewById(R.id.load_text);
		loadBar = (ProgressBar) footerView.findViewById(R.id.load_bar);
		backButton = (ImageButton) findViewById(R.id.latest_comment_back);
		toCommentButton = (ImageView) findViewById(R.id.to_comment);
		adapter = new LatestCommentActivity.CommentAdapter();
		backButton.setOnClickListener(new LatestCommentBackListener(this));
		footerView.setOnClickListener(new LatestCommentRetryListener(this));
		toCommentButton.setOnClickListener(new LatestCommentConsumeListener(this));
		// Loads only after the lists and views above exist, so a quick reply is not wiped.
		if (memberId.equals("-1")) {
			// Shown when no member is stored; loading waits for the user's choice in this dialog.
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle("登录提示").setIcon(R.drawable.ic_detail_base)
					.setMessage("你还没有登录，请登录!").setNeutralButton("确定", new LatestCommentLoginClickListener(this))
					.setNegativeButton("取消", new LatestCommentExitClickListener(this)).create();
			dialog.show();
		} else {
			loadData();
		}
	}

	/**
	 * Can be called repeatedly: it attaches the footer once and each time resets the text and
	 * hides the progress bar.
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
	 * Resets the footer before detaching it, so a later showLoadMore starts from the default
	 * state.
	 */
	public void hideLoadMore() {
		if (footerShown) {
			loadText.setText("更多");
			loadBar.setVisibility(View.GONE);
			listView.removeFooterView(footerView);
			footerShown = false;
		}
	}

}
