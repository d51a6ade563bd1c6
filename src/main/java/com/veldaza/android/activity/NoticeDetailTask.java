/*
 * Worker task that calls markNoticeRead with the activity's memberId and the pageIndex that
 * NoticeItemClickListener sets to the tapped notice's id; exceptions are only printed.
 */
package com.veldaza.android.activity;

class NoticeDetailTask implements Runnable {
    final NoticeItemClickListener itemListener;

    NoticeDetailTask(NoticeItemClickListener noticeitemclicklistener) {
        super();
        itemListener = noticeitemclicklistener;
    }

    @Override
    public void run() {
        try {
            News_NoticesActivity activity = itemListener.activity;
            activity.markNoticeRead(activity.memberId, itemListener.activity.pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
