/*
 * Finishes MyNnameActivity when the attached view is clicked, without saving anything typed in the
 * name field.
 */
package com.veldaza.android.activity;

import android.view.View;

class MyNnameBackListener implements View.OnClickListener {
    final MyNnameActivity activity;

    MyNnameBackListener(MyNnameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
