/*
 * Loads one page of reviews for the current merchant and pageNumber off the UI thread and stores
 * it in reviewPage. It posts 4098 to storeHandler when the page has items and 4099 when it is null
 * or empty. Any exception posts 2 to messageHandler instead.
 */
package com.veldaza.android.activity;

class CommentLoadRunnable implements Runnable{
    private final MerchantDetailActivity activity;

    CommentLoadRunnable(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        try{
            // reviewPage is written here on the worker thread and read later by the 4098 handling.
            this.activity.reviewPage = this.activity.getReviews(this.activity.merchantId.intValue(), this.activity.pageNumber);
            if((this.activity.reviewPage != null) && (this.activity.reviewPage.size() > 0)){
                this.activity.storeHandler.sendEmptyMessage(4098);
            }else{
                this.activity.storeHandler.sendEmptyMessage(4099);
            }
        }catch(Exception e){
            e.printStackTrace();
            this.activity.messageHandler.sendEmptyMessage(2);
        }
    }
}
