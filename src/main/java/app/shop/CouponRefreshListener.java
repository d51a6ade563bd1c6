package app.shop;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CouponRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final CouponFragment owner;
	CouponRefreshListener(CouponFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		owner.page = 1;
		owner.new CouponLoadTask().execute();
	}

	@Override
	public void b(PullToRefreshBase refreshView) {
		owner.new CouponLoadTask().execute();
	}
}
