/*
 * Click listener whose only work is calling loadCountdownAsync on RegisterActivity2 when its view
 * is tapped.
 */
package com.veldaza.android.activity;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity2 activity;

    RegisterSubmitClickListener(RegisterActivity2 activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.loadCountdownAsync();
    }
}
