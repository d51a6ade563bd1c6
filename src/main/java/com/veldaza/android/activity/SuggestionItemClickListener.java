/*
 * Fills the location field from a picked suggestion and copies its coordinates when they are
 * present. It then closes the drop-down and sends 31 after 500 ms so that focus moves on.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.AdapterView;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

    final AddrNewMessageHandler handler;

    SuggestionItemClickListener(AddrNewMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // A null or empty suggestion list leaves nothing to index, so the click is ignored.
        if (handler.activity.suggestions == null || handler.activity.suggestions.size() <= 0) return;
        ApiModels.OrderRecord2 item = (ApiModels.OrderRecord2) handler.activity.suggestions.get(position);

        // The shown text joins the item's time, status and order number with no separator.
        String temp = item.time + item.status + item.orderNo;

        // A high threshold keeps the drop-down from reopening for the text set here
        handler.activity.locationEdit.setThreshold(1000);
        handler.activity.locationEdit.setText(temp);

        if (item.option != null) {
            handler.activity.latitude = item.option.latitude;
            handler.activity.longitude = item.option.longitude;
        }

        handler.activity.locationEdit.clearListSelection();
        handler.activity.locationEdit.dismissDropDown();
        handler.activity.suggestionAdapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(31, 500);
    }
}
