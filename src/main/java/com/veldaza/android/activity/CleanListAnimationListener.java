/*
 * Redraws the cart bar once an animation ends by posting 1002, which rereads the store's cart.
 * Start and repeat events are ignored.
 */
package com.veldaza.android.activity;

import android.view.animation.Animation;

class CleanListAnimationListener implements android.view.animation.Animation.AnimationListener {

    final CleanListActivity activity;

    CleanListAnimationListener(CleanListActivity act) {
        activity = act;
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
