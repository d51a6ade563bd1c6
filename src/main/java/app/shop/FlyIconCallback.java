/*
 * Passes the adapter's image-loaded callback to the fragment, which starts the fly-to-cart
 * animation at the given coordinates. The iconView argument goes unused.
 */
package app.shop;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class FlyIconCallback implements GoodsSectionAdapter.FlyIconCallbackInterface {
	final GoodsMessageHandler handler;

	FlyIconCallback(GoodsMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onImageLoaded(Drawable drawable, int[] coord, ImageView iconView) {
		handler.fragment.startFlyAnimation(drawable, coord);
	}
}
