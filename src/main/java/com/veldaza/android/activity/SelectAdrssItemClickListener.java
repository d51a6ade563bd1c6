/*
 * Stores the tapped search place as the current location and returns to MainActivity. Contact
 * fields and the address id are cleared to empty strings, then the place name, latitude and
 * longitude are written. These are committed before MainActivity starts and this activity
 * finishes.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectAdrssItemClickListener implements AdapterView.OnItemClickListener {
	final SelectAdrssHandler handler;

	SelectAdrssItemClickListener(SelectAdrssHandler handler) {
		this.handler = handler;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.handler.activity.editor.putString("Consignee", "");
		this.handler.activity.editor.putString("Mobile", "");
		this.handler.activity.editor.putString("adrssid", "");
		this.handler.activity.editor.putString("DetailsAddr", "");
		this.handler.activity.editor.putString("address",
				((ApiModels.Place) this.handler.activity.searchResults.get(position)).name);
		// Coordinates are stored as text through String.valueOf, so readers must parse them back
		// into numbers.
		this.handler.activity.editor.putString("latitude", String
				.valueOf(((ApiModels.Place) this.handler.activity.searchResults.get(position)).lat));
		this.handler.activity.editor.putString("longitude", String
				.valueOf(((ApiModels.Place) this.handler.activity.searchResults.get(position)).lng));
		this.handler.activity.editor.commit();
		this.handler.activity.startActivity(new Intent(this.handler.activity,
				MainActivity.class));
		this.handler.activity.finish();
	}
}
