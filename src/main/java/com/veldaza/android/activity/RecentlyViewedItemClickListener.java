/*
 * Opens the merchant detail screen for a tapped history row, passing the record's merchant id,
 * name and merchant type under the same extra keys the promotion screen uses.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.model.RestaurantInfo;

class RecentlyViewedItemClickListener implements AdapterView.OnItemClickListener {
        final RecentlyViewedActivity activity;

        RecentlyViewedItemClickListener(RecentlyViewedActivity act) { this.activity = act; }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position maps straight into records, so the list must show records in the same
            // order; the cast expects every record to be a RestaurantInfo.
            RestaurantInfo restInfo = (RestaurantInfo) activity.records.get(position);
            Intent intent = new Intent(activity, MerchantDetailActivity.class);
            intent.putExtra("merchantID", restInfo.merchantId);
            intent.putExtra("merchantName", restInfo.name);
            intent.putExtra("merchantType", restInfo.merchantType);
            activity.startActivity(intent);
        }
    }
