/*
 * Animation callback for EgouDetailActivity that acts only at the end: it posts message 1002,
 * which EgouDetailHandler handles by re-reading this store's cart and refreshing the count, total
 * and pay buttons.
 */
package com.veldaza.android.activity;

import android.view.animation.Animation;

class EgouDetailAnimationListener implements Animation.AnimationListener {

    final EgouDetailActivity activity;

    EgouDetailAnimationListener(EgouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.handler.sendEmptyMessage(1002);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
