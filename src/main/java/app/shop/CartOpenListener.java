/*
 * Click listener that opens ShopCarActivity from the fragment's activity; it does not look at the
 * clicked view.
 */
package app.shop;

import android.content.Intent;
import android.view.View;

import com.veldaza.android.activity.ShopCarActivity;

class CartOpenListener implements View.OnClickListener {
    final ShopGoodsFragment fragment;
    CartOpenListener(ShopGoodsFragment fragment) {
        this.fragment = fragment;
    }
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ShopCarActivity.class);
		fragment.startActivity(intent);
	};
}
