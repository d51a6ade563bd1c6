/*
 * Pull-to-refresh callbacks for ProductFragment. Pulling down resets page to 1 before calling
 * loadData. Pulling up calls loadData3 and leaves page as it is, since ProductListHandler moves it
 * forward after each loaded page.
 */
package app.shop;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProductRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final ProductFragment owner;
	ProductRefreshListener(ProductFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		owner.page = 1;
		owner.loadData();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		owner.loadData3();

	}
}
