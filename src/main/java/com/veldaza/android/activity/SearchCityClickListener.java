/*
 * Closes the address dialog and opens the city search screen. The dialog is dismissed first
 * because it can't be cancelled and would otherwise still be showing when the user returns.
 */
package com.veldaza.android.activity;

import android.content.Intent;
import android.view.View;

class SearchCityClickListener implements View.OnClickListener {
final AddressMessageHandler handler;
 SearchCityClickListener(AddressMessageHandler addressMessageHandler) { this.handler = addressMessageHandler; }
@Override
public void onClick(View v) {
    handler.activity.dialog.dismiss();
    Intent intent = new Intent(handler.activity, SearchlocadActivity.class);
    handler.activity.startActivity(intent);
}
}
