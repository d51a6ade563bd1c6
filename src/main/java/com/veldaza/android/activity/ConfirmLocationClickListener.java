/*
 * Confirms the address dialog's choice, which the check-box listeners hold in pageIndex.
 */
package com.veldaza.android.activity;

import android.view.View;

class ConfirmLocationClickListener implements View.OnClickListener {
final AddressMessageHandler handler;
 ConfirmLocationClickListener(AddressMessageHandler addressMessageHandler) { this.handler = addressMessageHandler; }
@Override
public void onClick(View v) {
    // Choosing the current fix saves its coordinates, city and address as the stored location, so
    // that message 12288 reads them back.
    if (handler.activity.pageIndex == 1) // 当前
    {
        handler.activity.dialog.dismiss();
        // The clear is committed first so that no key from the previous location survives
        // alongside the new values.
        handler.activity.locationPrefsEditor.clear();
        handler.activity.locationPrefsEditor.commit();
        handler.activity.locationPrefsEditor.putString("cityName", handler.activity.addressText);
        handler.activity.locationPrefsEditor.putString("latitude", "" + handler.activity.latitude);
        handler.activity.locationPrefsEditor.putString("longitude", "" + handler.activity.longitude);
        handler.activity.locationPrefsEditor.putString("address", handler.activity.district);
        handler.activity.locationPrefsEditor.commit();
        handler.activity.networkHandler.sendEmptyMessage(12288);
    }
    // Choosing history leaves the stored prefs as they are, and 12288 loads them. Any other
    // pageIndex leaves the dialog open.
    if (handler.activity.pageIndex == 2) // 历史
    {
        handler.activity.dialog.dismiss();
        handler.activity.networkHandler.sendEmptyMessage(12288);
    }
}
}
