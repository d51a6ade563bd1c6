/*
 * When the cart badge animation finishes, shows the activity's current cartCount on the cart
 * button and switches the button to the numbered cart background. Start and repeat events are
 * ignored.
 */
package com.veldaza.android.activity;

import android.view.animation.Animation;

import com.veldaza.android.R;

class CartBadgeAnimationListener implements Animation.AnimationListener {
    private final MerchantDetailActivity activity;

    CartBadgeAnimationListener(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //get nothing to do here
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // cartCount is read when the animation ends, so the badge shows any change made to it
        // while the animation was running.
        this.activity.cartButton.setText(String.valueOf(this.activity.cartCount));
        this.activity.cartButton.setBackgroundResource(R.drawable.shop_car_num);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //get nothing to do here
    }
}
