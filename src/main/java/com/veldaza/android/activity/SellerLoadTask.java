package com.veldaza.android.activity;

/**
 * Background loader for seller stores; posts 1111 once fetchStore returns.
 */
class SellerLoadTask implements Runnable {
    final Topic_Seller seller;

    SellerLoadTask(Topic_Seller seller) {
        this.seller = seller;
    }

    @Override
    public void run() {
        // An exception here ends the thread without posting 1111, leaving the loading indicator
        // up.
        this.seller.fetchStore();
        this.seller.handler.sendEmptyMessage(1111);
    }
}
