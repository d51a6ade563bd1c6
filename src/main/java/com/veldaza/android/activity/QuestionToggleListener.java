/*
 * Each click flips one row's container between visible and gone and swaps the arrow to the
 * matching up or down drawable. The container's current visibility is the only state, so arrow and
 * container stay in step as long as nothing else changes them.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldaza.android.R;

/**
 * Shows or hides a row's answers by their own visibility.
 */
class QuestionToggleListener implements View.OnClickListener {
        /**
         * The adapter is kept only to reach its activity's resources for the arrow drawables.
         */
        final QustionActivity.QuestionAdapter adapter;

        private final ImageView arrow;

        private final LinearLayout container;

        QuestionToggleListener(QustionActivity.QuestionAdapter adapter, ImageView istView, LinearLayout call) {
            this.adapter = adapter;
            this.arrow = istView;
            this.container = call;
        }

        @Override
        public void onClick(View v) {
            // INVISIBLE and GONE both count as closed, so a hidden container always opens on the
            // next click.
            if (container.getVisibility() != View.VISIBLE) {
                arrow.setBackground(adapter.activity.getResources().getDrawable(R.drawable.restaurant_youhui_up));
                container.setVisibility(View.VISIBLE);
            } else {
                arrow.setBackground(adapter.activity.getResources().getDrawable(R.drawable.restaurant_youhui_down));
                container.setVisibility(View.GONE);
            }
        }
    }
