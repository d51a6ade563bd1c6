/*
 * Handler bound to a NewsActivity. It calls showNews when a message with what 2222 arrives and
 * ignores every other code.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;

class NewsHandler extends Handler {
    final NewsActivity activity;

    NewsHandler(NewsActivity newsactivity) {
        super();
        activity = newsactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2222:
                activity.showNews();
                break;
            default:
                break;
        }
    }
}
