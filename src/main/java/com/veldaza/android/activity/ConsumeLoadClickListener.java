/*
 * Load-more footer button of the consumption list: it shows the footer spinner and loading text,
 * then asks the activity for the next page.
 */
package com.veldaza.android.activity;

import android.view.View;

class ConsumeLoadClickListener implements View.OnClickListener {

    final MyConsumeActivity activity;

    ConsumeLoadClickListener(MyConsumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.footerProgress.setVisibility(View.VISIBLE);
        activity.footerText.setText("正在载入...");
        activity.loadNextPage();
    }
}
