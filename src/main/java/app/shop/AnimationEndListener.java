/*
 * Animation listener that acts only when an animation ends, posting message 1002 to the fragment's
 * handler; it ignores start and repeat events.
 */
package app.shop;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final ShopGoodsFragment fragment;
    AnimationEndListener(ShopGoodsFragment fragment) {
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
