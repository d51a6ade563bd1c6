package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class PromotionDetailMerchantListener implements View.OnClickListener {
        final PromotionDetailActivity activity;

        PromotionDetailMerchantListener(PromotionDetailActivity act) {
            this.activity = act;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Assumes the promotion has already loaded, because promotion is read here without a
            // null check.
            intent.putExtra("merchantID", activity.promotion.merchantId);
            intent.putExtra("merchantName", activity.promotion.merchantName);

            if (activity.promotion.categories != null && activity.promotion.categories.size() > 0) {
                // With more than one category the user picks one first; the intent is passed on to
                // the choice listener without a target class.
                if (activity.promotion.categories.size() > 1) {
                    String[] categoryNames = new String[activity.promotion.categories.size()];
                    for (int i = 0; i < activity.promotion.categories.size(); i++) {
                        categoryNames[i] = activity.promotion.categories.get(i).name;
                    }
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setSingleChoiceItems(categoryNames, -1,
                                    new PromotionDetailMerchantChoiceListener(this, intent));
                    dialog.create().show();
                } else {
                    intent.putExtra("merchantType", activity.promotion.categories.get(0).typeId);
                    // With a single category, only type 1 sets MerchantDetailActivity as the
                    // target.
                    if(activity.promotion.categories.get(0).typeId == 1) {
                        intent.setClass(activity, MerchantDetailActivity.class);
                    }
                    activity.startActivity(intent);
                }
            } else {
                intent.setClass(activity, MerchantDetailActivity.class);
                activity.startActivity(intent);
            }
        }
    }
