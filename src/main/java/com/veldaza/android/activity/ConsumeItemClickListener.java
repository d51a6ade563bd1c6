/*
 * Opens the comment screen for the tapped consumption record, passing its merchant name, deal id,
 * merchant id and order type as extras.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ConsumeItemClickListener implements AdapterView.OnItemClickListener {

    final MyConsumeActivity activity;

    ConsumeItemClickListener(MyConsumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        ApiModels.DealRecord record = (ApiModels.DealRecord) activity.consumeList.get(position);
        // An orderTypeId of 0 only shows a long toast saying no order was matched, and no screen
        // is opened.
        if (record.orderTypeId == 0) {
            Toast.makeText(activity, "没有匹配到订单!", Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("merchantName", record.merchantName);
        intent.putExtra("dealID", record.dealId);
        intent.putExtra("merchantID", record.merchantId);
        intent.putExtra("orderTypeID", record.orderTypeId);
        activity.startActivity(intent);
    }
}
