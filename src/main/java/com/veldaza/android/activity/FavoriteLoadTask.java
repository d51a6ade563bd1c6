/*
 * Loads the current page of favorites straight into the activity's favorites list on a background
 * thread. It then sends 4097 with the count in arg1, 4098 when there are none, or 4099 on any
 * exception.
 */
package com.veldaza.android.activity;

import android.os.Message;

class FavoriteLoadTask implements Runnable {

    final MyFavoriteActivity activity;

    FavoriteLoadTask(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            // memberId is parsed with Integer.valueOf, so a non-numeric id throws and ends in
            // 4099.
            activity.favorites = activity.loadFavorites(Integer.valueOf(activity.memberId), activity.pageIndex, activity.password);
            if (activity.favorites != null && activity.favorites.size() > 0) {
                msg.what = 4097;
                msg.arg1 = activity.favorites.size();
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
