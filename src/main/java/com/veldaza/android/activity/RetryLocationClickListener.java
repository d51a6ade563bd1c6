/*
 * Retry button on the no-network screen: reruns the home activity's loadData with the location
 * fields it currently holds.
 */
package com.veldaza.android.activity;

import android.view.View;

 class RetryLocationClickListener implements View.OnClickListener {
final AddressMessageHandler handler;
 RetryLocationClickListener(AddressMessageHandler addressMessageHandler) { this.handler = addressMessageHandler; }
@Override
public void onClick(View v) {
    handler.activity.loadData();
}
}
