/*
 * Worker task that calls loadQuestions; an exception is reported as 36867 so QuestionHandler shows
 * the error toast.
 */
package com.veldaza.android.activity;

class QuestionLoadTask implements Runnable {
        final QustionActivity activity;

        QuestionLoadTask(QustionActivity act) { this.activity = act; }

        @Override
        public void run() {
            try {
                activity.loadQuestions();
            } catch (Exception e) {
                activity.handler.sendEmptyMessage(36867);
            }
        }
    }
