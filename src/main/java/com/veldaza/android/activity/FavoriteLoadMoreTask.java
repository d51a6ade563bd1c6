/*
 * Fetches the next page of favorites into tempFavorites on a background thread. It reports 4097
 * with the count in arg1 and arg2, 4098 when there are none, or 4099 on an exception; the handler
 * appends tempFavorites on 4097.
 */
package com.veldaza.android.activity;

import android.os.Message;

class FavoriteLoadMoreTask implements Runnable {

    final MyFavoriteActivity activity;

    FavoriteLoadMoreTask(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // pageIndex is raised before the request and keeps its new value whatever the outcome.
        activity.pageIndex += 1;
        Message msg = new Message();
        try {
            activity.tempFavorites = activity.loadFavorites(Integer.valueOf(activity.memberId), activity.pageIndex, activity.password);
            if (activity.tempFavorites != null && activity.tempFavorites.size() > 0) {
                msg.arg1 = activity.tempFavorites.size();
                msg.arg2 = activity.tempFavorites.size();
                msg.what = 4097;
                activity.handler.sendMessage(msg);
            } else {
                msg.what = 4098;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            msg.what = 4099;
            activity.handler.sendMessage(msg);
        }
    }

}
