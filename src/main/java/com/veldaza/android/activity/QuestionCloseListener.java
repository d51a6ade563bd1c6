/*
 * Click listener that finishes QustionActivity, closing the question screen.
 */
package com.veldaza.android.activity;

import android.view.View;

class QuestionCloseListener implements View.OnClickListener {
        final QustionActivity activity;

        QuestionCloseListener(QustionActivity act) { this.activity = act; }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
