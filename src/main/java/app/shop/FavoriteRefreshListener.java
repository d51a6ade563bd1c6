/*
 * Maps the list's pull gestures to page loads: pull-down resets the host's page to 1 first,
 * pull-up loads the page the host currently holds.
 */
package app.shop;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavoriteRefreshListener implements PullToRefreshBase.OnRefreshListener2{

	final GoodsFragment host;
	
	FavoriteRefreshListener(GoodsFragment host){
		this.host = host;
	}
	
	// reload from the first page
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		host.page = 1;
		host.loadData2();
	}

	// load the next page
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		host.loadData2();
	}
}
