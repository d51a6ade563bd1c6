/*
 * Closes the NewsActivity by calling finish whenever the view it is attached to is clicked.
 */
package com.veldaza.android.activity;

import android.view.View;

class NewsFinishListener implements View.OnClickListener {
    final NewsActivity activity;

    NewsFinishListener(NewsActivity newsactivity) {
        super();
        activity = newsactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
