/*
 * Animation listener for the goods list's fly-to-cart effect. When the animation ends it posts
 * 1002, which makes the list handler reload the cart and recompute its totals.
 */
package com.veldaza.android.activity;

import android.view.animation.Animation;

class FlowerlistAnimationEndListener implements Animation.AnimationListener {
    final FlowerlistActivity activity;

    FlowerlistAnimationEndListener(FlowerlistActivity activity) {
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
