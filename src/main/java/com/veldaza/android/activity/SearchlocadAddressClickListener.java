package com.veldaza.android.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * Selects the address stored as the icon view's tag, using the same preference keys as a row tap.
 */
class SearchlocadAddressClickListener implements View.OnClickListener {
	final SearchlocadActivity.AddressAdapter owner;
	private final ImageView view;

	SearchlocadAddressClickListener(SearchlocadActivity.AddressAdapter owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	public void onClick(View clicked) {
		// The icon's tag must be set to an Address by the adapter, or this cast fails or gives
		// null.
		AddressModels.Address address = (AddressModels.Address) this.view.getTag();
		this.owner.activity.editor.putString("Consignee", address.linkName);
		this.owner.activity.editor.putString("Mobile", address.linkTell);
		this.owner.activity.editor.putString("adrssid", address.id);
		this.owner.activity.editor.putString("DetailsAddr", address.linkAddrDesc);
		this.owner.activity.editor.putString("address", address.linkAddress);
		this.owner.activity.editor.putString("latitude", address.lat);
		this.owner.activity.editor.putString("longitude", address.lng);
		this.owner.activity.editor.commit();
		this.owner.activity.finish();
	}
}
