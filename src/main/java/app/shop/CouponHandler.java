/*
 * Applies coupon load results on the handler's thread. what 0 hides the empty view, appends the
 * list and moves page forward. what 2 shows the empty view and leaves the rows already in the
 * adapter in place.
 */
package app.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class CouponHandler extends Handler {
	final CouponFragment owner;
	CouponHandler(CouponFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			owner.emptyView.setVisibility(View.GONE);
			List data = (List) msg.obj;
			if (data != null && data.size() > 0) {
				owner.couponAdapter.appendCoupons(data);
				owner.page++;
			}
		} else if (msg.what == 2) {
			owner.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
