/*
 * Runs the favorite toggle off the UI thread; any exception from submitCollect becomes message
 * 9001, which shows the failure toast.
 */
package app.shop;

class CollectRunnable implements Runnable {
    final FavoriteClickListener listener;

    CollectRunnable(FavoriteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            this.listener.fragment.submitCollect(this.listener.fragment.favorited);
        } catch (Exception e) {
            this.listener.fragment.handler.sendEmptyMessage(9001);
        }
    }
}
