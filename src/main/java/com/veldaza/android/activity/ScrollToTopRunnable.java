/*
 * Smoothly scrolls the detail scroll view to a y offset of 20 pixels, not exactly 0.
 */
package com.veldaza.android.activity;

class ScrollToTopRunnable implements Runnable {

    final EgouDetailActivity activity;

    ScrollToTopRunnable(EgouDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.detailScrollView.smoothScrollTo(0, 20);
    }
}
