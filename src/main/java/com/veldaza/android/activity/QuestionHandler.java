/*
 * Turns the question load's results into UI on the handler's thread: 36867 shows the activity's
 * error message, or a request-failed-please-refresh text when it is empty, and 4097 builds a new
 * QuestionAdapter over the loaded items and binds it to the list.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.util.StringUtils;

class QuestionHandler extends Handler {
        final QustionActivity activity;

        QuestionHandler(QustionActivity act) {
            this.activity = act;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 36867: {
                    String notice = StringUtils.isEmpty(activity.errorMessage) ? "请求出错,请重新刷新"
                            : activity.errorMessage;
                    Toast.makeText(activity, notice, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 4097: {
                    // QuestionAdapter is an inner class, so it is created through the activity
                    // instance; each 4097 replaces any earlier adapter.
                    QustionActivity.QuestionAdapter adapter = activity.new QuestionAdapter(activity.items);
                    activity.listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
