/*
 * Click listener that reloads the fragment's cart items only while the static popupWindow field is
 * non-null.
 */
package app.shop;

import android.view.View;

class OptionalClickListener implements View.OnClickListener {
    final ShopGoodsFragment fragment;
    OptionalClickListener(ShopGoodsFragment fragment) {
        this.fragment = fragment;
    }
	public void onClick(View v) {
		if (ShopGoodsFragment.popupWindow != null) {
			fragment.loadCartItems();
		}
	};
}
