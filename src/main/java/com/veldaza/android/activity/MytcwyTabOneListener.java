/*
 * Calls startShare(1) on MytcwyActivity when clicked; the sibling tab listeners pass 2 and 3
 * instead.
 */
package com.veldaza.android.activity;

import android.view.View;

class MytcwyTabOneListener implements View.OnClickListener {
    final MytcwyActivity activity;

    MytcwyTabOneListener(MytcwyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startShare(1);
    }
}
