/*
 * Waits for an animation to finish, then asks EGouActivity's handler to refresh the cart with
 * message 1002; start and repeat events are ignored.
 */
package com.veldaza.android.activity;

import android.view.animation.Animation;

class AnimationEndRefreshListener implements Animation.AnimationListener {
    final EGouActivity owner;

    AnimationEndRefreshListener(EGouActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.handler.sendEmptyMessage(1002);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
