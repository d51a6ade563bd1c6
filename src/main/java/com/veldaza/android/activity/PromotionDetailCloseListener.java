/*
 * Click listener that finishes the promotion detail screen, returning to whatever activity started
 * it.
 */
package com.veldaza.android.activity;

import android.view.View;

class PromotionDetailCloseListener implements View.OnClickListener {
        final PromotionDetailActivity activity;

        PromotionDetailCloseListener(PromotionDetailActivity act) {
            this.activity = act;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
