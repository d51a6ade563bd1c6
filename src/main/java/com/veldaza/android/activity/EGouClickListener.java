/*
 * Click handler that asks EGouActivity to show its cart popup, passing that same activity instance
 * as the method's argument.
 */
package com.veldaza.android.activity;

import android.view.View;

class EGouClickListener implements View.OnClickListener {

    final EGouActivity activity;

    EGouClickListener(EGouActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCartPopup(activity);
    }
}
