/*
 * Closes the favorites screen when its view is clicked.
 */
package com.veldaza.android.activity;

import android.view.View;

class FavoriteCloseClickListener implements View.OnClickListener {

    final MyFavoriteActivity activity;

    FavoriteCloseClickListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
