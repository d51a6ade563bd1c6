/*
 * Animation listener for the store screen's add-to-cart flight. Only the end event does anything:
 * it posts message 1002 to the store's handler.
 */
package com.veldaza.android.activity;

import android.view.animation.Animation;

class FlowerStoreAnimationEndListener implements Animation.AnimationListener {
    final FlowerStoreAct store;

    FlowerStoreAnimationEndListener(FlowerStoreAct store) {
        this.store = store;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 1002 is the same code the goods list handler treats as a cart reload.
        store.handler.sendEmptyMessage(1002);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
