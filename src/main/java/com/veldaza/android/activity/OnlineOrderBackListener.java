/*
 * Closes the OrderOnLineActivity by calling finish whenever the view it is attached to is clicked.
 */
package com.veldaza.android.activity;

import android.view.View;

class OnlineOrderBackListener implements View.OnClickListener {
    final OrderOnLineActivity activity;

    OnlineOrderBackListener(OrderOnLineActivity orderonlineactivity) {
        super();
        activity = orderonlineactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
