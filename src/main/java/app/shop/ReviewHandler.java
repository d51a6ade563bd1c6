package app.shop;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.adapter.CommentAdapter;

/**
 * Runs on the thread whose Looper created it; the handler is built in onCreate, so this is that
 * thread. It dismisses loading on every message.
 */
class ReviewHandler extends Handler {
    final StoreReviewFragment fragment;
    ReviewHandler(StoreReviewFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void handleMessage(Message msg) {
		fragment.dismissLoading();
		switch (msg.what) {
		case 9001:
			Toast.makeText(fragment.getActivity(), "操作失败啦，请重新刷新", Toast.LENGTH_SHORT).show();
			break;
		case 1002:
			fragment.listView.onRefreshComplete();
			// On page 1 a new adapter is bound, resetting the list to the refreshed data. The
			// adapter keeps its own copy, so later pages hand it the whole list again.
			if (fragment.page == 1) {
				fragment.adapter = new CommentAdapter(fragment.getActivity(), fragment.reviews);
				fragment.listView.setAdapter(fragment.adapter);
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.adapter.updateData(fragment.reviews, false);
			}
			// Advanced after display, so the next pull-up asks for the following page. For
			// example, page 1 is shown, then page becomes 2.
			fragment.page = fragment.page + 1;
			break;
		// An empty page leaves page unchanged, so the next pull-up asks for the same page again.
		case 1003:
			fragment.listView.onRefreshComplete();
			Toast.makeText(fragment.getActivity(), "没有更多评论", Toast.LENGTH_SHORT).show();
			break;
		case 1004:
			fragment.serviceScoreView.setText(fragment.serviceScore);
			fragment.descScoreView.setText(fragment.descScore);
			fragment.deliveryScoreView.setText(fragment.deliveryScore);
			break;
		default:
			break;
		}
	}
}
