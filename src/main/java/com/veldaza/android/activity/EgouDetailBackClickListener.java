/*
 * Click handler that closes EgouDetailActivity by calling finish; nothing is saved or posted
 * first.
 */
package com.veldaza.android.activity;

import android.view.View;

class EgouDetailBackClickListener implements View.OnClickListener {

    final EgouDetailActivity activity;

    EgouDetailBackClickListener(EgouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
