/*
 * Pull-to-refresh callbacks for the coupon list. Pulling down sets page to 1, so the next batch
 * replaces the list. Pulling up requests the current page, which CouponHandler has already moved
 * past the last loaded one.
 */
package app.shop;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CouponRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final CouponFragment owner;
	CouponRefreshListener(CouponFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		owner.page = 1;
		owner.new CouponLoadTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		owner.new CouponLoadTask().execute();
	}
}
