/*
 * Clears the MyNnameActivity name field on click so a new nickname can be typed from scratch.
 */
package com.veldaza.android.activity;

import android.view.View;

class MyNnameClearListener implements View.OnClickListener {
    final MyNnameActivity activity;

    MyNnameClearListener(MyNnameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.nameEdit.setText("");
    }
}
