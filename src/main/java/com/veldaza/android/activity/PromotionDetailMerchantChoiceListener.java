/*
 * Completes the merchant launch that PromotionDetailMerchantListener starts when a promotion lists
 * several categories: the tapped row's index picks the category, whose typeId is added to the
 * shared intent as "merchantType" before the merchant detail screen starts.
 */
package com.veldaza.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

import app.model.CategoryInfo;

class PromotionDetailMerchantChoiceListener implements android.content.DialogInterface.OnClickListener {
        final PromotionDetailMerchantListener parent;
        private final Intent intent;

        PromotionDetailMerchantChoiceListener(PromotionDetailMerchantListener p, Intent in) {
            this.parent = p;
            this.intent = in;
        }

        @Override
        public void onClick(DialogInterface v, int choice) {
            v.dismiss();
            // choice indexes merchantTypes in the same order the category names were built for the
            // dialog.
            intent.putExtra("merchantType", ((CategoryInfo) parent.activity.promotion.merchantTypes.get(choice)).typeId);
            int type = ((CategoryInfo) parent.activity.promotion.merchantTypes.get(choice)).typeId;
            parent.activity.startActivity(intent);
        }
    }
