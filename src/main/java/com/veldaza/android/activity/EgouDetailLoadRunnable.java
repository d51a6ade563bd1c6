package com.veldaza.android.activity;

/**
 * Runs on a worker thread; the result is only reported through handler messages, never by touching
 * views directly.
 */
class EgouDetailLoadRunnable implements Runnable {

    final EgouDetailActivity activity;

    EgouDetailLoadRunnable(EgouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Reviews are fetched even when the detail is empty; only detailJson decides between
            // 4001 and 9001.
            activity.detailJson = activity.fetchGoodsInfo();
            activity.reviewList = activity.fetchReviews();
            if (activity.detailJson != null && activity.detailJson.length() > 0) {
                activity.handler.sendEmptyMessage(4001);
            } else {
                activity.handler.sendEmptyMessage(9001);
            }
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(9001);
        }
    }
}
