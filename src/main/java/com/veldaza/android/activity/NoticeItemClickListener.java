/*
 * Handles a tap on a notice row. It stores the notice's id in pageIndex and the row position in
 * pageSize; for an unread notice it then starts NoticeDetailTask on a new thread and refreshes the
 * list adapter.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.AdapterView;

class NoticeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final News_NoticesActivity activity;

    NoticeItemClickListener(News_NoticesActivity newsnoticesactivity) {
        super();
        activity = newsnoticesactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        activity.pageIndex = activity.notices.get(i).id;
        activity.pageSize = i;
        boolean isRead = activity.notices.get(i).read;
        if (!isRead) {
            new Thread(new NoticeDetailTask(this)).start();
            activity.noticeHolder.notifyDataSetChanged();
        }
    }
}
