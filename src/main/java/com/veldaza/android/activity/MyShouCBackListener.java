/*
 * Finishes MyShouCActivity when the attached view is clicked, returning to the previous screen on
 * the back stack.
 */
package com.veldaza.android.activity;

import android.view.View;

class MyShouCBackListener implements View.OnClickListener {
    final MyShouCActivity activity;

    MyShouCBackListener(MyShouCActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
