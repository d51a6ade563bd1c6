/*
 * Click listener that closes the owning RedPacketsActivity by calling finish when its view is
 * tapped.
 */
package com.veldaza.android.activity;

import android.view.View;

class RedPacketsCloseListener implements View.OnClickListener  {
    final RedPacketsActivity activity;

    RedPacketsCloseListener(RedPacketsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
