/*
 * Maps the list's two pull gestures to review loads.
 */
package app.shop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReviewRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final StoreReviewFragment fragment;
    ReviewRefreshListener(StoreReviewFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Setting page to 1 makes ReviewLoader clear the list. Pull-up keeps page, which the
		// handler has already moved past the last loaded page, for example to 2 after the first
		// load.
		fragment.page = 1;
		fragment.loadReviews();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadReviews();
	}
}
