/*
 * Calls fetchNews on the activity, then sends empty message 1111 to the activity's handler once
 * fetchNews returns.
 */
package com.veldaza.android.activity;

class NewsLoadTask implements Runnable {
    final NewsActivity activity;

    NewsLoadTask(NewsActivity newsactivity) {
        super();
        activity = newsactivity;
    }

    @Override
    public void run() {
        activity.fetchNews();
        activity.handler.sendEmptyMessage(1111);
    }
}
