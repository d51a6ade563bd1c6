/*
 * UI-thread handler that turns the channel screen's background loads into view updates. Load tasks
 * post 4096 for an empty first page, 4097 for a page of stores, 4100 when no further pages exist
 * and 36865 on failure, while 4098 applies banners and goods. Each handled code hides the loading
 * indicator first.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.util.StringUtils;

class FlowerchanHandler extends Handler {
    final FlowerchanActivity activity;

    FlowerchanHandler(FlowerchanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4096:
                // An empty first page only redraws the adapter with its existing data and shows a
                // no-shops toast.
                activity.dismissLoading();
                activity.listView.onRefreshComplete();
                activity.listAdapter.notifyDataSetChanged();
                activity.toast.setText("没有合适商户!");
                activity.toast.show();
                break;
            case 4097:
                activity.dismissLoading();
                activity.listView.onRefreshComplete();
                // The adapter is given the stores list and set on the list view again before
                // redrawing.
                activity.listAdapter.setShops(activity.stores);
                activity.listView.setAdapter(activity.listAdapter);
                activity.listAdapter.notifyDataSetChanged();
                // Advancing pageIndex only after a successful page makes the next pull-up request
                // the following page.
                activity.pageIndex++;
                break;
            case 4098:
                activity.dismissLoading();
                // Banners and goods are each applied only when non-empty, so an empty part leaves
                // its views as they were.
                if (activity.banners != null && activity.banners.size() > 0) {
                    activity.setupBanners();
                }
                if (activity.goodsList != null && activity.goodsList.size() > 0) {
                    activity.refreshGoods();
                    break;
                }
                break;
            case 4100:
                activity.dismissLoading();
                activity.listView.onRefreshComplete();
                activity.toast.setText("没有更多商户!");
                activity.toast.show();
                break;
            case 36865:
                activity.dismissLoading();
                activity.listView.onRefreshComplete();
                // A non-empty errorMessage is shown first; otherwise a fixed retry prompt is
                // shown.
                Toast.makeText(activity, StringUtils.isEmpty(activity.errorMessage) ? "操作失败，请重新刷新" : activity.errorMessage, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
