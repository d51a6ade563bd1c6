/*
 * Reads the tapped row's MerchantSummary through the adapter, not from a list, so the position
 * needs no header or footer offset.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import app.model.MerchantSummary;

/**
 * Opens the merchant page of a tapped card.
 */
class CardItemClickListener implements OnItemClickListener {

	final CardActivity activity;

	CardItemClickListener(CardActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> v, View view, int position, long id) {
		// getItemAtPosition goes through the adapter, so the footer row gives null and opens
		// nothing.
		MerchantSummary merchant = (MerchantSummary) v.getItemAtPosition(position);
		// The extra keys merchantID, merchantName and merchantType must match the keys the detail
		// screen reads, or it receives nothing.
		if (merchant != null) {
			Intent intent = new Intent(activity, MerchantDetailActivity.class);
			intent.putExtra("merchantID", merchant.id);
			intent.putExtra("merchantName", merchant.name);
			intent.putExtra("merchantType", merchant.merchantType);
			activity.startActivity(intent);
		}
	}
}
