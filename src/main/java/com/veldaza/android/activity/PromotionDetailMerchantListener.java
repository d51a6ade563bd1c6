package com.veldaza.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.model.CategoryInfo;

/**
 * Opens the merchant detail screen for the promotion's merchant, putting its id and name on the
 * intent before any launch. With no categories it starts at once, with exactly one it adds that
 * category's typeId as "merchantType", and with several it shows a single-choice dialog of
 * category names and leaves the launch to PromotionDetailMerchantChoiceListener, which is given
 * the same intent.
 */
class PromotionDetailMerchantListener implements View.OnClickListener {
        final PromotionDetailActivity activity;

        PromotionDetailMerchantListener(PromotionDetailActivity act) {
            this.activity = act;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, MerchantDetailActivity.class);
            // promotion is used without a null check, so this listener must only be clickable
            // after the load task has set it.
            intent.putExtra("merchantID", activity.promotion.merchantId);
            intent.putExtra("merchantName", activity.promotion.merchantName);

            if (activity.promotion.merchantTypes != null && activity.promotion.merchantTypes.size() > 0) {
                // With more than one category the user picks one first; the choice listener adds
                // its type to the intent and starts it.
                if (activity.promotion.merchantTypes.size() > 1) {
                    // Names are copied in list order so that a dialog index maps back to the same
                    // merchantTypes entry.
                    String[] categoryNames = new String[activity.promotion.merchantTypes.size()];
                    for (int i = 0; i < activity.promotion.merchantTypes.size(); i++) {
                        categoryNames[i] = ((CategoryInfo) activity.promotion.merchantTypes.get(i)).name;
                    }
                    // The initial checked item -1 means no row starts selected, so nothing
                    // launches until the user taps one.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setSingleChoiceItems(categoryNames, -1,
                                    new PromotionDetailMerchantChoiceListener(this, intent));
                    dialog.create().show();
                } else {
                    intent.putExtra("merchantType", ((CategoryInfo) activity.promotion.merchantTypes.get(0)).typeId);
                    activity.startActivity(intent);
                }
            } else {
                activity.startActivity(intent);
            }
        }
    }
