/*
 * Calls startShare(3) on MytcwyActivity when clicked; the sibling tab listeners pass 1 and 2
 * instead.
 */
package com.veldaza.android.activity;

import android.view.View;

class MytcwyTabThreeListener implements View.OnClickListener {
    final MytcwyActivity activity;

    MytcwyTabThreeListener(MytcwyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startShare(3);
    }
}
