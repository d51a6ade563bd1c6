/*
 * Shows the stored member's notices in a pull-to-refresh list. Each onStart reads the member ID
 * from preferences and, with a network and an ID, shows a loading dialog and starts a background
 * thread. fetchNotices turns each element of the API's JSON array into a Message2, and
 * markNoticeRead reports a notice as read. Both report back through the shared handler with codes
 * 1002 and 2001, and the loading dialog field is shared between the show and dismiss steps.
 */
package com.veldaza.android.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.NoticeAdapter;

import com.veldaza.android.AppManager;
import com.veldaza.android.R;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.LoadingDialog;
import com.veldaza.android.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.veldaza.android.activity.ApiResponse;
import app.model.Message2;

import org.json.JSONArray;
import org.json.JSONObject;

public class News_NoticesActivity extends BaseActivity {

    ListView listView;
    List<Message2> notices;
    NoticeAdapter noticeHolder;
    RefreshLayout swipeRefresh;
    TextView emptyView;
    private SharedPreferences prefs;
    private LoadingDialog loadingDialog;
    private ImageButton backButton;
    /**
     * Built with a reference to this activity, so the worker-thread methods below can post codes
     * to it.
     */
    final Handler handler = new NoticesHandler(this);
    String memberId;
    int pageIndex;
    int pageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_notices);
        AppManager.getInstance().addActivity(this);
        initViews();
        this.backButton.setOnClickListener(new NoticesFinishListener(this));
    }

    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.back);
        this.emptyView = (TextView) findViewById(R.id.tv_NoNotices);
        this.swipeRefresh = (RefreshLayout) findViewById(R.id.news_swipe_ly);
        this.listView = (ListView) findViewById(R.id.news_listview);
        this.swipeRefresh.setColors(new int[]{R.color.orange});
        this.swipeRefresh.setRefreshListener(new NoticesRefreshListener(this));
        // A null load listener leaves pull-to-refresh as the only gesture that reloads.
        this.swipeRefresh.setLoadListener(null);
        this.listView.setOnItemClickListener(new NoticeItemClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so the list is reloaded each time. A missing key
        // yields an empty ID, which takes the empty-view branch.
        this.prefs = getSharedPreferences("memberID", Context.MODE_PRIVATE);
        this.memberId = this.prefs.getString("memberID", "");
        // No network and no member ID both end in the same empty view, with the list hidden.
        if (!isNetworkAvailable()) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.swipeRefresh.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(this.memberId)) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.swipeRefresh.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.swipeRefresh.setVisibility(View.VISIBLE);
            showLoading();
            loadNotices();
        }
    }

    final void loadNotices() {
        // Network calls run off the main thread, where Android rejects them.
        new Thread(new NoticesLoadTask(this)).start();
    }

    /**
     * Returns an empty list on a non-SUCCESS status or an empty array; the status match ignores
     * case. Network and JSON errors propagate to the caller.
     */
    List fetchNotices(String userId) throws Exception {
        List msgs = new ArrayList();
        ApiResponse resultLx = ApiClient.request("Api/AppCommon/GetUserNotice?UserID="
                + userId + "&Plat=2");
        if ("SUCCESS".equalsIgnoreCase(resultLx.getName())) {
            // Any other type in the extra throws ClassCastException.
            JSONArray array = (JSONArray) resultLx.getExtra();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    msgs.add(new Message2(data));
                }
            }
        } else {
            this.handler.sendEmptyMessage(1002);
        }
        return msgs;
    }

    void markNoticeRead(String userId, int dataId) throws Exception {
        ApiResponse resultLx = ApiClient.request("Api/AppCommon/UpdateUserNotice?UserID="
                + userId
                + "&Plat=2"
                + "&DataID="
                + dataId);
        // Only success is posted; a failed update sends nothing.
        if ("SUCCESS".equalsIgnoreCase(resultLx.getName())) {
            this.handler.sendEmptyMessage(2001);
        }
    }

    final void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
            // Clearing the field makes the next showLoading build a new dialog.
            this.loadingDialog = null;
        }
    }

    private void showLoading() {
        // Reuses an open dialog rather than stacking a second one.
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialog.show(this);
            this.loadingDialog.setLoadingMessage("正在加载中...");
        }
        this.loadingDialog.show();
    }
}
