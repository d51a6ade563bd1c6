package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldaza.android.R;

import app.adapter.NoticeAdapter;

/**
 * Drives the notice list UI from results posted by background tasks.
 */
class NoticesHandler extends Handler {
    final News_NoticesActivity activity;

    NoticesHandler(News_NoticesActivity newsnoticesactivity) {
        super();
        activity = newsnoticesactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // pageSize holds the tapped row position; getChildAt counts only visible rows, so
            // after scrolling it can return null or a different row.
            case 2001:
                View childView = activity.listView.getChildAt(activity.pageSize);
                View imageView = childView.findViewById(R.id.img_weidu);
                // 4 is View.INVISIBLE, which hides the unread marker but keeps its space in the
                // layout.
                imageView.setVisibility(View.INVISIBLE);
                activity.notices.get(activity.pageSize).setRead(true);
                break;
            // Load failure: 0 is VISIBLE and 8 is GONE, so the empty view replaces the list.
            case 1002:
                activity.dismissLoading();
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.swipeRefresh.setVisibility(View.GONE);
                break;
            case 1001:
                activity.dismissLoading();
                // With a null or empty list the loading is dismissed but the views are left as
                // they were.
                if (activity.notices != null && activity.notices.size() > 0) {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.swipeRefresh.setVisibility(View.VISIBLE);
                    activity.noticeHolder = new NoticeAdapter(activity.notices, activity);
                    activity.listView.setAdapter(activity.noticeHolder);
                }
                break;
            default:
                break;
        }
    }
}
