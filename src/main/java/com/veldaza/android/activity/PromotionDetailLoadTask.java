/*
 * Loads the promotion for the activity's newsId on a worker thread and reports the outcome through
 * the handler.
 */
package com.veldaza.android.activity;

class PromotionDetailLoadTask implements Runnable {
        final PromotionDetailActivity activity;

        PromotionDetailLoadTask(PromotionDetailActivity act) {
            this.activity = act;
        }

        @Override
        public void run() {
            try {
                activity.loadPromotion(activity.newsId);
                // loadPromotion fills activity.promotion as a side effect; the task then tells
                // apart a found promotion (4097), a null one (4098) and an exception (4099).
                if (activity.promotion != null) {
                    activity.handler.sendEmptyMessage(4097);
                } else {
                    activity.handler.sendEmptyMessage(4098);
                }
            } catch (Exception e) {
                activity.handler.sendEmptyMessage(4099);
            }
        }

    }
