/*
 * Saves the tapped address from activity.addresses under the same keys that
 * SearchlocadAddressClickListener uses, commits them and finishes the activity.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.AdapterView;

import address.Address;

class SearchlocadItemClickListener implements AdapterView.OnItemClickListener {
	final SearchlocadActivity activity;

	SearchlocadItemClickListener(SearchlocadActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexes addresses by row position, so it must be the list backing the adapter. A null
		// entry leaves everything unchanged and keeps the screen open.
		Address address = (Address) this.activity.addresses.get(position);
		if (address != null) {
			this.activity.locationEditor.putString("Consignee", address.linkName);
			this.activity.locationEditor.putString("Mobile", address.linkTell);
			this.activity.locationEditor.putString("adrssid", address.id);
			this.activity.locationEditor.putString("DetailsAddr", address.linkAddrDesc);
			this.activity.locationEditor.putString("address", address.linkAddress);
			this.activity.locationEditor.putString("latitude", address.lat);
			this.activity.locationEditor.putString("longitude", address.lng);
			this.activity.locationEditor.commit();
			this.activity.finish();
		}

	}
}
