/*
 * Closes AboutUsActivity when the attached view is clicked, by calling finish on the owning
 * activity.
 */
package com.veldaza.android.activity;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener {
    final AboutUsActivity owner;

    AboutUsBackListener(AboutUsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
