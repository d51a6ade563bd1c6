/*
 * Footer button of the favorites list: it shows the footer spinner and loading text, then starts
 * the activity's refresh thread to fetch more.
 */
package com.veldaza.android.activity;

import android.view.View;

class FavoriteLoadClickListener implements View.OnClickListener {

    final MyFavoriteActivity activity;

    FavoriteLoadClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.footerProgress.setVisibility(View.VISIBLE);
        activity.footerText.setText("正在载入...");
        activity.startRefreshThread();
    }
}
