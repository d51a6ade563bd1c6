/*
 * Resets the store page's cart state when clicked while the cart popup is showing. It closes the
 * popup, calls loadCartAsync, restores the empty cart button and disables pay. It then zeroes
 * every row held in cartItems before clearing that list. If the popup is absent or closed, the
 * click does nothing.
 */
package com.veldaza.android.activity;

import android.view.View;

import app.adapter.GoodsCartAdapter;
import com.veldaza.android.R;

import java.math.BigDecimal;
import java.util.Iterator;

class ClearCartClickListener implements View.OnClickListener {
    private final MerchantDetailActivity activity;

    ClearCartClickListener(MerchantDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if((this.activity.cartPopup != null) && (this.activity.cartPopup.isShowing())){
            this.activity.cartPopup.dismiss();
            // Nulling the field makes this guard and DismissPopupTouchListener treat the popup as
            // gone.
            this.activity.cartPopup = null;
            this.activity.loadCartAsync();
            this.activity.cartButton.setEnabled(true);
            this.activity.cartButton.setFocusable(true);
            this.activity.cartButton.setText("");
            this.activity.cartButton.setBackgroundResource(R.drawable.shop_car);
            this.activity.payButton.setEnabled(false);

            // The shortfall is sendPrice minus a cart total of 0, so with sendPrice "20" the
            // button reads 差20元起送. BigDecimal keeps the string's scale, so "20.50" stays "20.50".
            // A sendPrice that is not a decimal number throws NumberFormatException.
            BigDecimal bigDecimal1 = new BigDecimal(this.activity.sendPrice);
            BigDecimal bigDecimal2 = new BigDecimal("0");
            final String differenceString = bigDecimal1.subtract(bigDecimal2).toString();

            this.activity.payButton.setText("差" + differenceString + "元起送");
            this.activity.priceView.setText("￥ 0");

            // Each remembered row is zeroed both on screen and in its holder, so the list matches
            // the cleared cart. The list itself is emptied afterwards by cartItems.clear().
            final Iterator<GoodsCartAdapter.GoodsViewHolder> list = this.activity.cartItems
                    .iterator();
            while (list.hasNext()) {
                GoodsCartAdapter.GoodsViewHolder holder = list.next();
                holder.quantity = 0;
                holder.numView.setText("0");
                holder.minusButton.setVisibility(View.INVISIBLE);
            }

            // cartCount and totalPrice are reset to match the zeroed rows. totalPrice is kept as
            // the string "0".
            this.activity.cartCount = 0;
            this.activity.totalPrice = "0";
            this.activity.cartItems.clear();
            this.activity.backLayout.setVisibility(View.GONE);
        }
    }
}
