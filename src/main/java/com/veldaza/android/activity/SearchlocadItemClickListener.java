package com.veldaza.android.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Saves the tapped saved address as the current one in preferences, then closes.
 */
class SearchlocadItemClickListener implements AdapterView.OnItemClickListener {
	final SearchlocadActivity activity;

	SearchlocadItemClickListener(SearchlocadActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexes addresses directly, so the list must match the adapter rows.
		AddressModels.Address address = (AddressModels.Address) this.activity.addresses.get(position);
		if (address != null) {
			this.activity.editor.putString("Consignee", address.linkName);
			this.activity.editor.putString("Mobile", address.linkTell);
			this.activity.editor.putString("adrssid", address.id);
			this.activity.editor.putString("DetailsAddr", address.linkAddrDesc);
			this.activity.editor.putString("address", address.linkAddress);
			this.activity.editor.putString("latitude", address.lat);
			this.activity.editor.putString("longitude", address.lng);
			// commit() writes synchronously on the UI thread before the screen closes, so readers
			// see the new values at once.
			this.activity.editor.commit();
			this.activity.finish();
		}

	}
}
