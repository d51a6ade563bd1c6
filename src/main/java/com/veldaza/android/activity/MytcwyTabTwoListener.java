/*
 * Calls startShare(2) on MytcwyActivity when clicked; the sibling tab listeners pass 1 and 3
 * instead.
 */
package com.veldaza.android.activity;

import android.view.View;

class MytcwyTabTwoListener implements View.OnClickListener {
    final MytcwyActivity activity;

    MytcwyTabTwoListener(MytcwyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startShare(2);
    }
}
