/*
 * Touch handler that, while the cart popup is showing, dismisses it, nulls the field and hides
 * backLayout.
 */
package com.veldaza.android.activity;

import android.view.MotionEvent;
import android.view.View;

class DismissPopupTouchListener implements View.OnTouchListener {
    private final MerchantDetailActivity activity;

    DismissPopupTouchListener(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if((this.activity.cartPopup != null) && (this.activity.cartPopup.isShowing())){
            this.activity.cartPopup.dismiss();
            this.activity.cartPopup = null;
            this.activity.backLayout.setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
