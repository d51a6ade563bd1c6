/*
 * Saves the address behind an adapter row into the activity's locationEditor and closes the
 * activity. The Address comes from the ImageView's tag, not from the clicked view. Its contact
 * name, phone, id, description, address text and coordinates are written under fixed keys and
 * committed together.
 */
package com.veldaza.android.activity;

import android.view.View;
import android.widget.ImageView;

import address.Address;

class SearchlocadAddressClickListener implements View.OnClickListener {
	final SearchlocadActivity.AddressAdapter owner;
	private final ImageView view;

	SearchlocadAddressClickListener(SearchlocadActivity.AddressAdapter owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	public void onClick(View clicked) {
		// A tag that is not an Address throws on the cast, and a missing tag makes the field reads
		// below throw.
		Address address = (Address) this.view.getTag();
		this.owner.activity.locationEditor.putString("Consignee", address.linkName);
		this.owner.activity.locationEditor.putString("Mobile", address.linkTell);
		this.owner.activity.locationEditor.putString("adrssid", address.id);
		this.owner.activity.locationEditor.putString("DetailsAddr", address.linkAddrDesc);
		this.owner.activity.locationEditor.putString("address", address.linkAddress);
		this.owner.activity.locationEditor.putString("latitude", address.lat);
		this.owner.activity.locationEditor.putString("longitude", address.lng);
		this.owner.activity.locationEditor.commit();
		this.owner.activity.finish();
	}
}
