/*
 * Applies ShopCarActivity's loaded state on the handler's thread. Separate codes fill the address
 * block, show the no-address block, reload the cart, show a checkout result or toast an error.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;

class ShopCarHandler extends Handler {
   final ShopCarActivity activity;

   ShopCarHandler(ShopCarActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
      case 4096:
         activity.noAddressLayout.setVisibility(View.GONE);
         activity.addressLayout.setVisibility(View.VISIBLE);
         activity.contactNameText.setText(activity.consignee);
         activity.contactPhoneText.setText(activity.mobile);
         // address and detailsAddress are joined with no separator between them.
         activity.fullAddressText.setText((new StringBuilder(String
               .valueOf(activity.address))).append(activity.detailsAddress)
               .toString());
         break;

      // 4098: the server cart was read again.
      case 4098:
         activity.loadCart();
         break;

      case 36866:
         activity.noAddressLayout.setVisibility(View.VISIBLE);
         activity.addressLayout.setVisibility(View.GONE);
         break;

      case 36867:
         // 36867 is also the code ShopCarRefreshRunnable sends when loading throws; a stored
         // errorMessage is shown in place of the generic fallback text.
         Toast.makeText(
               activity,
               StringUtils.isEmpty(activity.errorMessage) ? "请求出错,请重新刷新"
                     : activity.errorMessage, Toast.LENGTH_SHORT).show();
         break;

      case 4097:
         // A null or empty checkoutResult leaves the screen unchanged.
         if (activity.checkoutResult != null
               && activity.checkoutResult.length() > 0) {
            activity.showCheckoutResult(activity, activity.checkoutResult);
         }
         break;
      }
   }
}
