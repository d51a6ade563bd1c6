/*
 * Closes EGouActivity when the attached view is clicked, by calling finish on it.
 */
package com.veldaza.android.activity;

import android.view.View;

class EGouBackListener implements View.OnClickListener {
    final EGouActivity owner;

    EGouBackListener(EGouActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
