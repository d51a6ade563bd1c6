/*
 * Reports the end of a fly-to-cart animation by posting 1002. That message reloads the cart totals
 * from the local database and clears the animation layer.
 */
package app.shop;

import android.view.animation.Animation;

class FlyAnimationListener implements Animation.AnimationListener {

    final GoodsListFragment fragment;

    FlyAnimationListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.handler.sendEmptyMessage(1002);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
