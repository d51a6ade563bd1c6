/*
 * Search button listener: a non-empty trimmed query is stored as keyword and triggers a reload
 * through message 8194, then the search popup closes; an empty query shows a centred toast with
 * duration argument 1000.
 */
package com.veldaza.android.activity;

import android.text.TextUtils;
import android.view.View;

import com.veldaza.android.util.ToastUtil;

class RestaurantSearchClickListener implements View.OnClickListener {
    final RestaurantNearbyListActivity activity;

    RestaurantSearchClickListener(RestaurantNearbyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String input = activity.searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(input)) {
            activity.keyword = input;
            activity.showProgress();
            activity.handler.sendEmptyMessage(8194);
            activity.searchPopup.dismiss();
        } else {
            ToastUtil.showCenter(activity, "请输入要搜索的内容", 1000);
        }
    }
}
