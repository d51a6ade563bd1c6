/*
 * Fetches the notice list for the activity's memberId into activity.notices and reports to the
 * handler: 1001 on success, or 1002 after printing any exception.
 */
package com.veldaza.android.activity;

class NoticesLoadTask implements Runnable {
    final News_NoticesActivity activity;

    NoticesLoadTask(News_NoticesActivity newsnoticesactivity) {
        super();
        activity = newsnoticesactivity;
    }

    @Override
    public void run() {
        try {
            activity.notices = activity.fetchNotices(activity.memberId);
            activity.handler.sendEmptyMessage(1001);
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1002);
        }
    }
}
