/*
 * Scrolls the home view smoothly to y 20 rather than 0, and resets the title bar background once
 * the sections have refreshed.
 */
package com.veldaza.android.activity;

import com.veldaza.android.R;

class ScrollToTopRunnable3 implements Runnable {
final AddressMessageHandler handler;
 ScrollToTopRunnable3(AddressMessageHandler addressMessageHandler) { this.handler = addressMessageHandler; }
@Override
    public void run() {
        handler.activity.homeScroll.smoothScrollTo(0, 20);
        handler.activity.titleBar.setBackgroundResource(R.drawable.index_bg_top_icon);
    }
}
