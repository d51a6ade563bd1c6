/*
 * Applies EGouActivity's background results and cart changes on the main thread, keyed by message
 * code. LoadGoodsTask ends in 4001, which fills the promotion list, categories and store header,
 * or in 9001, an error toast; 9002 and 9003 show and hide loading. 1002 is sent after cart changes
 * and animations: it rereads this store's cart from topBarHelper and rebuilds the count badge,
 * total and pay buttons. 3001 resets them all to the empty state. Cart state lives in the
 * activity's fields (cartCount, currentSortId as a decimal-string total, deliveryFee) and in the
 * static cartPopup.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.veldaza.android.R;

import app.adapter.GroupBuyAdapter;
import app.shop.GoodsItem;

import java.math.BigDecimal;
import app.util.StringUtils;

class EGouHandler extends Handler {
    final EGouActivity owner;

    EGouHandler(EGouActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // CheckoutClickListener sends this after it removes the store's goods and checks that
            // cartPopup is non-null. The static reference is nulled here once the popup is
            // dismissed.
            case 3001:
                if (EGouActivity.cartPopup.isShowing()) {
                    EGouActivity.cartPopup.dismiss();
                    EGouActivity.cartPopup = null;
                }
                owner.cartCount = 0;
                owner.currentSortId = "0";
                owner.cartButton.setEnabled(false);
                owner.cartButton.setText("");
                owner.cartBadgeButton.setText("0");
                owner.priceView.setText("购物车是空的");
                owner.priceView.setTextColor(owner.getResources().getColor(R.color.red_81));
                owner.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                // With an empty cart the pay button shows deliveryFee and has no click listener,
                // so it does nothing.
                owner.payButton.setText(owner.deliveryFee+"");
                owner.payButton.setFocusable(false);
                owner.payButton.setOnClickListener(null);
                break;
            case 1002:
                // Count and total are rebuilt from scratch from topBarHelper's list for this shop
                // on every 1002, never adjusted incrementally.
                owner.cartList = owner.topBarHelper.getGoodsByStore(Integer.valueOf(owner.shopId));
                owner.cartCount = 0;
                owner.currentSortId = "0";
                if ((owner.cartList != null) && (owner.cartList.size() > 0)) {
                    owner.cartButton.setEnabled(true);
                    owner.cartButton.setBackgroundResource(R.drawable.shop_show_item2_cart);
                    owner.cartBadgeButton.setVisibility(View.VISIBLE);
                    for (int i = 0; i < owner.cartList.size(); ++i) {
                        GoodsItem item = (GoodsItem) owner.cartList.get(i);
                        // The total is kept as a decimal string and grown with BigDecimal. Take
                        // items with category 12.5 and minCount 2, then 3 and 1: the total goes
                        // "0" to "25.0" to "28.0", while cartCount goes 0 to 2 to 3.
                        owner.currentSortId = (new BigDecimal(owner.currentSortId).add(new BigDecimal(item.category).multiply(new BigDecimal(item.minCount)))).toString();
                        owner.cartCount += item.minCount;
                    }
                    owner.cartBadgeButton.setText(String.valueOf(owner.cartCount));
                    // Popup views may be null, so each one is checked before it is updated.
                    if (owner.popupBadgeButton != null) {
                        owner.popupBadgeButton.setText(String.valueOf(owner.cartCount));
                    }
                    if (owner.popupPriceView != null) {
                        owner.popupPriceView.setText("" + String.valueOf(owner.currentSortId));
                        owner.popupPriceView.setTextColor(owner.getResources().getColor(R.color.textred));
                    }
                    owner.priceView.setText("" + owner.currentSortId);
                    owner.priceView.setTextColor(owner.getResources().getColor(R.color.textred));

                    // diff is the amount still short of deliveryFee. With a fee of 30 and a total
                    // of 28.0 it is 2.0, so the pay buttons stay inert and show 2.0. At a total of
                    // 30 or more they switch to the ok drawable and get click listeners.
                    double diff = new BigDecimal(owner.deliveryFee).subtract(new BigDecimal(
                            owner.currentSortId)).doubleValue();
                    if (diff > 0.0) {
                        owner.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                        owner.payButton.setText("" + diff + "");
                        owner.payButton.setFocusable(false);
                        owner.payButton.setOnClickListener(null);
                        if (owner.popupPayButton != null) {
                            owner.popupPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                            owner.popupPayButton.setText("" + diff + "");
                            owner.popupPayButton.setFocusable(false);
                            owner.popupPayButton.setOnClickListener(null);
                        }
                    } else {
                        owner.payButton.setText("");
                        owner.payButton.setBackgroundResource(R.drawable.shopcart_button_ok);
                        owner.payButton.setFocusable(true);
                        owner.payButton.setOnClickListener(new CartDisabledButtonListener(this));
                        if (owner.popupPayButton != null) {
                            owner.popupPayButton.setText("");
                            owner.popupPayButton.setBackgroundResource(R.drawable.shopcart_button_ok);
                            owner.popupPayButton.setFocusable(true);
                            owner.popupPayButton.setOnClickListener(new CartOkButtonListener(this));
                        }
                    }

                } else {
                    // Empty or missing cart: the same reset as 3001, and any showing popup is
                    // dismissed and its static reference cleared.
                    owner.currentSortId = "0";
                    owner.cartButton.setEnabled(false);
                    owner.cartButton.setText("");
                    owner.cartBadgeButton.setText(String.valueOf(owner.cartCount));
                    owner.priceView.setText("购物车是空的");
                    owner.priceView.setTextColor(owner.getResources().getColor(R.color.red_81));
                    owner.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                    owner.payButton.setText("" + owner.deliveryFee + "");
                    owner.payButton.setFocusable(false);
                    owner.payButton.setOnClickListener(null);
                    if ((EGouActivity.cartPopup != null) && (EGouActivity.cartPopup.isShowing())) {
                        EGouActivity.cartPopup.dismiss();
                        EGouActivity.cartPopup = null;
                    }
                }
                // Called at the end of every 1002 update, whether or not the cart is empty.
                owner.onLowMemory();
                break;
            case 2001:
                owner.titleView.setText(owner.pendingKey);
                break;
            case 9002:
                owner.showLoading();
                break;
            case 9003:
                owner.dismissLoading();
                break;
            case 4001:
                owner.dismissLoading();
                // The adapter is built only when promotions were loaded; otherwise the list keeps
                // whatever adapter it had.
                if (owner.storeList != null && owner.storeList.size() > 0) {
                    owner.storeListAdapter = new GroupBuyAdapter(owner, owner.storeList);
                    owner.shopListView.setAdapter(owner.storeListAdapter);
                    owner.storeListAdapter.notifyDataSetChanged();
                }
                if (owner.goodsList != null && owner.goodsList.size() > 0) {
                    owner.refreshCategories();
                }
                // fillStore runs on every 4001, even when both lists are empty.
                owner.fillStore(owner.storeJson);
                break;
            case 9001:
                owner.dismissLoading();
                // Shows errorMessage only when StringUtils.isEmpty reports it non-empty.
                Toast.makeText(owner, StringUtils.isEmpty(owner.errorMessage) ? "" : owner.errorMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
