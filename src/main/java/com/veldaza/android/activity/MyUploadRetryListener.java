/*
 * On click it shows loading, sets the load-more label to a loading notice and calls loadNextPage;
 * MyUploadHandler hides loading again when the result arrives.
 */
package com.veldaza.android.activity;

import android.view.View;

class MyUploadRetryListener implements View.OnClickListener {
    final MyUploadActivity activity;

    MyUploadRetryListener(MyUploadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showLoading();
        this.activity.loadMoreText.setText("正在载入...");
        this.activity.loadNextPage();
    }
}
