/*
 * On click, restarts the goods list at page 1 and loads it again through loadMoreGoods.
 */
package com.veldaza.android.activity;

import android.view.View;

class CleanListResetPageListener implements android.view.View.OnClickListener {

    final CleanListActivity activity;

    CleanListResetPageListener(CleanListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.pageIndex = 1;
        activity.loadMoreGoods();
    }
}
