/*
 * Opens SearchActivity on click with no extras, so neither the current category nor the sort is
 * passed along.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class ChaoshiListSearchClickListener implements android.view.View.OnClickListener {

    final ChaoshiListActivity activity;

    ChaoshiListSearchClickListener(ChaoshiListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }
}
