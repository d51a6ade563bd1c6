/*
 * Second UI-thread handler of the store page, which applies worker results to views. It adjusts a
 * cart row and the popup total after a one-unit remove (4101) or add (4102), and sums the fetched
 * cart into the cart button and price (65601). It also binds store info (4097), opens the cart
 * popup (4100), and shows or pages the review list (4098, 4099). The cart cases keep cartMessage
 * as a running decimal string and release isLoading so the next plus or minus tap is accepted.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.veldaza.android.R;
import app.model.OrderGoods;

class MerchantDetailUpdateHandler extends Handler {
    private final MerchantDetailActivity activity;

    MerchantDetailUpdateHandler(MerchantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4101:
                final View row = (View) msg.obj;
                final TextView cartPriceView = (TextView) row.findViewById(R.id.foodprice1);
                final TextView cartQuantityView = (TextView) row.findViewById(R.id.foodnum1);
                final Button minusButton = (Button) row.findViewById(R.id.jian1);
                // The row count is parsed from foodnum1 and lowered by one to match the cart
                // change that has already been sent.
                final int quantity = Integer.parseInt(cartQuantityView.getText().toString()) - 1;

                cartQuantityView.setText(String.valueOf(quantity));

                // substring(1) drops the first character of the unit price text. For example,
                // cartMessage "30.0" with price text "￥12.5" becomes "17.5".
                final double totalPrice = Double.parseDouble(this.activity.cartMessage)
                        - Double.parseDouble(cartPriceView.getText().toString()
                            .substring(1));

                this.activity.cartMessage = String.valueOf(totalPrice);
                this.activity.popupPriceView.setText(this.activity.cartMessage);
                // Clearing isLoading ends the request started from the minus button. The minus
                // button is hidden once the count reaches zero.
                this.activity.isLoading = false;
                if(quantity <= 0) minusButton.setVisibility(View.INVISIBLE);
                this.activity.updatePopupPayState();
                break;

            case 4102:
                final View itemView = (View) msg.obj;
                final TextView unitPriceView = (TextView) itemView.findViewById(R.id.foodprice1);
                final TextView quantityView = (TextView) itemView.findViewById(R.id.foodnum1);
                final Button decreaseButton = (Button) itemView.findViewById(R.id.jian1);

                // Mirrors 4101 in the other direction: the count goes up by one and the unit price
                // is added. For example, "17.5" plus "￥12.5" gives "30.0", and the minus button
                // shows again because the count is now above zero.
                int cartItemQuantity = Integer.parseInt(quantityView.getText().toString()) + 1;
                quantityView.setText(String.valueOf(cartItemQuantity));
                double currentTotal = Double.parseDouble(this.activity.cartMessage);
                currentTotal += Double.parseDouble(unitPriceView.getText()
                        .toString().substring(1));
                this.activity.cartMessage = String.valueOf(currentTotal);
                this.activity.popupPriceView.setText(this.activity.cartMessage);
                this.activity.isLoading = false;

                //去减号按钮，设置可见也
                if(cartItemQuantity > 0) decreaseButton.setVisibility(View.VISIBLE);
                this.activity.updatePopupPayState();
                break;

            case 65601:
                    // 65601 sums quantity and quantity × realPrice over cartEntries. For example,
                    // entries (2, "3.5") and (1, "4") give a count of 3 and a price of ￥11.0. A
                    // null or empty list leaves the views untouched.
                    if((this.activity.cartEntries != null) && (this.activity.cartEntries.size() > 0)){
                        int t = 0 ;
                        double totalsPrice = 0.0D;
                        for(OrderGoods entity: this.activity.cartEntries){
                            t += Integer.parseInt(entity.quantity);
                            totalsPrice += Integer.parseInt(entity.quantity) * Double.parseDouble(entity.realPrice);
                        }

                        // Only a positive count and a positive total show the numbered badge.
                        // Otherwise the plain cart icon is set and the button text is left as it
                        // was.
                        if((t > 0) && (totalsPrice > 0.0D)){
                            this.activity.cartButton.setText(String.valueOf(t));
                            this.activity.cartButton.setBackgroundResource(R.drawable.shop_car_num);
                            this.activity.priceView.setText("￥"+totalsPrice);
                        }else{
                            this.activity.cartButton.setBackgroundResource(R.drawable.shop_car);
                            this.activity.priceView.setText("￥"+totalsPrice);
                        }
                    }
                break;

            case 4097:
                // 4097 binds storeItem, so the sender must have filled that field first.
                this.activity.bindStoreInfo(this.activity.storeItem);
                break;

            case 4099:
                // 4099 stops the refresh spinner and reports that no reviews came back.
                this.activity.reviewListView.onRefreshComplete();
                Toast.makeText(this.activity, "暂无评论!", Toast.LENGTH_SHORT)
                        .show();
                break;

            case 4100:
                this.activity.showCartPopup(this.activity);
                break;

            case 4098:
                // loadCount 2 marks the reviews as loaded, so TabSwitchClickListener stops
                // requesting them on later tab clicks.
                this.activity.loadCount = 2;
                this.activity.reviewListView.onRefreshComplete();
                // Page 1 replaces the adapter; later pages are appended to the adapter's list.
                if(this.activity.pageNumber == 1){
                    this.activity.reviewAdapter = this.activity.new ReviewAdapter(this.activity.reviewPage);
                    this.activity.reviewListView.setAdapter(this.activity.reviewAdapter);
                    this.activity.reviewAdapter.notifyDataSetChanged();
                }else{
                    this.activity.reviewAdapter.reviews.addAll(this.activity.reviewPage);
                    this.activity.reviewAdapter.notifyDataSetChanged();
                }

                if((this.activity.reviewPage != null) && (this.activity.reviewPage.size() > 0)) {
                    // A full page of 10 moves pageNumber on for the next pull-up. A shorter page
                    // limits the list to pull-down, so pulling up no longer loads more.
                    if (this.activity.reviewPage.size() == 10 ){
                        this.activity.pageNumber += 1;
                    }else{
                        this.activity.reviewListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                break;
        }
    }
}
