/*
 * Fetches the goods info and the reviews into the activity's fields. It then posts 4001 when
 * goodsJson is non-empty, or 9001 when it is null or empty or when any step throws.
 */
package com.veldaza.android.activity;

class LoadDetailRunnable implements Runnable {
	final FlowerDetailActivity activity;

	LoadDetailRunnable(FlowerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// goodsJson is written before the message is sent, which is why the 4001 case can read
			// it. A failure in fetchReviews still yields 9001.
			activity.goodsJson = activity.fetchGoodsInfo();
			activity.reviewList = activity.fetchReviews();
			if (activity.goodsJson != null && activity.goodsJson.length() > 0)
				activity.handler.sendEmptyMessage(4001);
			else
				activity.handler.sendEmptyMessage(9001);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(9001);
		}
	}
}
