/*
 * Main-thread handler for the nearby restaurant list that applies paged load results, empty and
 * failure states, filter setup and search reloads. pageIndex is the page the next result belongs
 * to: page 1 replaces the list, later pages append, and each successful load advances it.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;

class RestaurantNearbyHandler extends Handler {
    final RestaurantNearbyListActivity activity;

    RestaurantNearbyHandler(RestaurantNearbyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                // For example, with pageIndex 1 the list is cleared, filled and the adapter
                // rebuilt, and pageIndex becomes 2; the next result is appended and only notifies
                // the adapter.
                if (activity.pageIndex == 1) {
                    activity.storeList.clear();
                }
                // msg.obj must be a List of stores, since it is added without a type check.
                activity.storeList.addAll((java.util.List) msg.obj);
                activity.dismissProgress();
                if (activity.pageIndex == 1) {
                    activity.refreshAdapter();
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.listView.onRefreshComplete();
                activity.pageIndex++;
                break;
            case 4096:
                activity.dismissProgress();
                activity.adapter.notifyDataSetChanged();
                activity.listView.onRefreshComplete();
                activity.toast.setText("没有合适商户!");
                activity.toast.show();
                break;
            case 4099:
                activity.dismissProgress();
                activity.listView.onRefreshComplete();
                break;
            case 4100:
                activity.dismissProgress();
                activity.listView.onRefreshComplete();
                activity.toast.setText("没有合适商户!");
                activity.toast.show();
                break;
            case 4098:
                activity.dismissProgress();
                activity.toast.setText("定位失败!");
                activity.toast.show();
                break;
            // 8193 sets up the filter tabs first and then applies the afternoon tea filter.
            case 8193:
                activity.initFilterTabs();
                activity.applyAfternoonTeaFilter();
                break;
            // A search or reload resets to page 1, so the next 4097 replaces the list instead of
            // appending.
            case 8194:
                activity.showProgress();
                activity.pageIndex = 1;
                activity.loadStoreList();
                break;
        }
    }
}
