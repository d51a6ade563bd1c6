/*
 * Finishes CleanListActivity when its close view is clicked, with no cart changes.
 */
package com.veldaza.android.activity;

import android.view.View;

class CleanListCloseListener implements android.view.View.OnClickListener {

    final CleanListActivity activity;

    CleanListCloseListener(CleanListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
