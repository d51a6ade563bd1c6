/*
 * Runs the goods fetch off the UI thread and stores the result in the fragment's goodsSections. It
 * then posts 4001 for a non-empty list, or 9001 for an empty list or any exception.
 */
package app.shop;

class FetchGoodsTask implements Runnable {

    final GoodsListFragment fragment;

    FetchGoodsTask(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.goodsSections = fragment.fetchGoodsList();
            if (fragment.goodsSections != null && fragment.goodsSections.size() > 0) {
                fragment.handler.sendEmptyMessage(4001);
            } else {
                fragment.handler.sendEmptyMessage(9001);
            }
        } catch (Exception e) {
            fragment.handler.sendEmptyMessage(9001);
        }
    }
}
