/*
 * Opens the address form's city picker dialog when its view is clicked, passing the activity's
 * list of city names.
 */
package com.veldaza.android.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final MyAddrNewActivity activity;

    ActionClickListener(MyAddrNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCityDialog(activity.cityNames);
    }
}
