/*
 * Background job for CommentActivity that fetches the grade list into gradeList and reports
 * through the handler. It sends 4097 when at least one grade came back, 4098 for a null or empty
 * list, and 4099 if fetching throws.
 */
package com.veldaza.android.activity;

class LoadCommentsTask implements Runnable {
    final CommentActivity owner;

    LoadCommentsTask(CommentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.gradeList = owner.fetchGrades();
            if (owner.gradeList != null && owner.gradeList.size() > 0) {
                owner.handler.sendEmptyMessage(4097);
            } else {
                owner.handler.sendEmptyMessage(4098);
            }
        } catch (Exception e) {
            owner.handler.sendEmptyMessage(4099);
        }
    }
}
