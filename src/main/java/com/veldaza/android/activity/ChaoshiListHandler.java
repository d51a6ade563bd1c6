/*
 * Runs ChaoshiListActivity's screen updates on the handler's thread, in answer to codes posted by
 * its loader tasks and sort callbacks. Each message first hides the loading view and ends
 * pull-to-refresh, and then its code picks the step. Any other code does only that.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;

class ChaoshiListHandler extends Handler {

    final ChaoshiListActivity activity;

    ChaoshiListHandler(ChaoshiListActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This is done for every code, including 16389, which shows the loading view again right
        // after.
        activity.hideLoading();
        activity.gridView.onRefreshComplete();
        switch (msg.what) {

            case 16388:
                activity.initTabs();
                // Listeners are bound only after initTabs has built the tabs.
                activity.bindTabListeners();
                break;
            case 16390:
                if (activity.classList != null && activity.classList.size() > 0) {
                    activity.tabGridView.setVisibility(View.VISIBLE);
                    activity.showClassGrid();
                } else {
                    // With no classes the category grid is hidden, but the goods still reload.
                    activity.tabGridView.setVisibility(View.GONE);
                }
                activity.reloadData();
                break;
            case 2001:
                activity.labelView.setText(activity.labelText);
                break;
            case 16389:
                activity.showLoading();
                activity.pageIndex = 1;
                activity.reloadData();
                break;
            case 16385:
                // Page 1 rebuilds the grid, and later pages only refresh the adapter. pageIndex
                // then moves on, so after page 1 loads it is 2 and the next pull-up asks for page
                // 2.
                if (activity.pageIndex == 1) {
                    activity.refreshGrid();
                } else {
                    activity.listAdapter.notifyDataSetChanged();
                }
                activity.gridView.onRefreshComplete();
                activity.pageIndex++;
                break;
            case 16384:
                activity.listAdapter.notifyDataSetChanged();
                activity.toast.setText("没有合适商品!");
                activity.toast.show();
                break;
            case 36865:
                // queryText, when not empty, replaces the default failure text.
                Toast.makeText(activity,
                        StringUtils.isEmpty(activity.queryText) ? "操作失败啦，请重新刷新"
                                : activity.queryText, Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
