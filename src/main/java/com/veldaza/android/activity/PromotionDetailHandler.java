/*
 * Handles the three outcomes PromotionDetailLoadTask posts. Every branch hides the loading bar;
 * 4097 also reveals the scroll view and calls fillContent to show the loaded promotion, while 4098
 * (no promotion found) and 4099 (load threw) each show a long toast and leave the scroll view as
 * it was.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class PromotionDetailHandler extends Handler {
        final PromotionDetailActivity activity;

        PromotionDetailHandler(PromotionDetailActivity act) {
            this.activity = act;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4098: {
                    activity.loadingBar.setVisibility(View.GONE);
                    Toast.makeText(activity, "\u5a0c\u2103\u6e41\u93b5\u60e7\u57cc\u9429\u7a3f\u53e7\u6dc7\u2103\u4f05!", Toast.LENGTH_LONG).show();
                    break;
                }

                case 4097: {
                    activity.loadingBar.setVisibility(View.GONE);
                    activity.scrollView.setVisibility(View.VISIBLE);
                    // fillContent runs after the scroll view is made visible and relies on
                    // activity.promotion, which the load task set before posting 4097.
                    activity.fillContent();
                    break;
                }
                case 4099: {
                    activity.loadingBar.setVisibility(View.GONE);
                    Toast.makeText(activity, "\u7487\u950b\ue5c5\u93cc\u30e7\u7d89\u7f01\u6ec6\u7e5b\u93ba\ufffd!", Toast.LENGTH_LONG).show();
                    break;
                }
            }
        }
    }
