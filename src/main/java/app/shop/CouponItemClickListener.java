/*
 * Holds the CouponFragment that registers it as the coupon list's item-click listener.
 */
package app.shop;

import android.view.View;
import android.widget.AdapterView;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final CouponFragment owner;
	CouponItemClickListener(CouponFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
