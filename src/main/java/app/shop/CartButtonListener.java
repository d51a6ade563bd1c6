/*
 * Opens the cart popup over the fragment's activity when the cart button is clicked.
 */
package app.shop;

import android.view.View;

class CartButtonListener implements View.OnClickListener {
	final GoodsListFragment fragment;

	CartButtonListener(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showCartPopup(fragment.getActivity());
	}
}
