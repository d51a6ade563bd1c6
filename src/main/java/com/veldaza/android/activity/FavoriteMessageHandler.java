/*
 * Applies the results of the favorites background tasks to the list on the UI thread. Page 1 is
 * already in favorites, so this only installs the adapter. A later page is appended from
 * tempFavorites. The removal codes edit favorites in place and refresh the adapter.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FavoriteMessageHandler extends Handler {

    final MyFavoriteActivity activity;

    FavoriteMessageHandler(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 4097: loaded, 4098: nothing found, 4099: request failed,
        // 4100: one favorite removed, 4101: show error text, 4102: all favorites removed
        if (msg.what == 4097) {
            activity.dismissLoading();
            // A page of 10 or more items shows the load-more footer; a page of 7, for example,
            // hides it.
            if (msg.arg1 >= 10) {
                activity.showFooter();
            } else {
                activity.hideFooter();
            }
            if (activity.pageIndex == 1) {
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.favorites.addAll(activity.tempFavorites);
                activity.adapter.notifyDataSetChanged();
            }
        } else if (msg.what == 4098) {
            activity.dismissLoading();
            activity.hideFooter();
            Toast.makeText(activity, "没有找到相关信息!", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 4099) {
            activity.dismissLoading();
            activity.hideFooter();
            Toast.makeText(activity, "请检查网络连接!", Toast.LENGTH_SHORT).show();
        } else if (msg.what == 4100) {
            // msg.arg1 is an int, so remove(int) drops by index, at the position the delete dialog
            // captured.
            activity.favorites.remove(msg.arg1);
            activity.adapter.notifyDataSetChanged();
        } else if (msg.what == 4101) {
            Toast.makeText(activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
        } else if (msg.what == 4102) {
            activity.favorites.clear();
            activity.hideFooter();
            activity.adapter.notifyDataSetChanged();
        }
    }

}
