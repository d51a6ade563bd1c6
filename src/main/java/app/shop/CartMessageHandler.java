/*
 * Turns numeric message codes into UI updates on a ShopGoodsFragment: a loading indicator, a
 * failure toast, building the category list, and keeping the cart bar in step with cartItems. The
 * bar consists of the count badge, the total price and the pay button. The cart codes first drop
 * records whose score is not positive, then apply cartTotal to totalPrice in the direction given
 * by cartCount. They then compare totalPrice with sendPrice to decide whether the pay button opens
 * the cart screen. All state lives in fragment fields, so cartCount and cartTotal must hold the
 * latest change before 1002 or 1003 is posted.
 */
package app.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.veldaza.android.R;

import app.adapter.ChooseAdapter2;
import app.model.GoodsDetail;
import app.model.Record;
import app.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class CartMessageHandler
extends Handler
{
    /**
     * The fragment whose fields and views every case reads and writes; the listener objects
     * created here reach the fragment through this field.
     */
    final ShopGoodsFragment popup;

    CartMessageHandler(final ShopGoodsFragment popup) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // handleMessage runs there and may touch views only if that is the UI thread.
        super();
        this.popup = popup;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 9002 and 9003 form a pair that shows and hides the fragment's loading indicator.
            case 9002: {
                this.popup.showLoading();
                break;
            }
            case 9003: {
                this.popup.dismissLoading();
                break;
            }
            case 9001: {
                // categoryName is used as the toast text here; when it is empty a fixed failure
                // text is shown instead.
                Toast.makeText(
                    this.popup.getContext(),
                    StringUtils.isEmpty(this.popup.categoryName) ? "操作失败啦，请重新刷新" : this.popup.categoryName,
                    Toast.LENGTH_SHORT).show();
                break;
            }
            case 2001: {
                // 2001 builds the category list from goods, with one ChooseAdapter2 over the whole
                // goods list.
                this.popup.emptyMsgView.setText(this.popup.storeName);
                this.popup.categoryAdapter = new ChooseAdapter2(this.popup.getContext(), this.popup.goods);
                this.popup.categoryList.setAdapter(this.popup.categoryAdapter);
                this.popup.refreshCategories();
                // Taps on a category rebuild goodsAdapter for that position, and its cart changes
                // flow back through applyGoods with mode 1.
                this.popup.categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
                // Any exception while clearing animLayer is swallowed, so recycling is still reset
                // below.
                try {
                    this.popup.animLayer.removeAllViews();
                }
                catch (Exception ex) {}
                this.popup.recycling = false;
                break;
            }
            case 1002: {
                // Records with a score of zero or less are pruned before counting. For example,
                // scores 2, 0 and 3 leave two records.
                if (this.popup.cartItems != null && this.popup.cartItems.size() > 0) {
                    final List<Record> tmp = (List<Record>)new ArrayList();
                    for (final Record record : (List<Record>)this.popup.cartItems) {
                        if (record.score > 0) {
                            tmp.add(record);
                        }
                    }
                    // The list is emptied and refilled rather than reassigned, so every holder of
                    // this same list object sees the pruned contents.
                    this.popup.cartItems.clear();
                    this.popup.cartItems.addAll((List)tmp);
                }
                if (this.popup.cartItems != null && this.popup.cartItems.size() > 0) {
                    this.popup.carButton.setEnabled(true);
                    this.popup.carButton.setBackgroundResource(R.drawable.shop_show_item2_cart);
                    this.popup.carNumBg.setVisibility(View.VISIBLE);
                    // The badge shows the total quantity, not the number of records. For example,
                    // scores 2 and 3 give 5.
                    int carCount = 0;
                    for (final Record record2 : (List<Record>)this.popup.cartItems) {
                        carCount += record2.score;
                    }
                    this.popup.carNumBg.setText(String.valueOf(carCount));
                    // popCarNumBg is checked for null because the popup's badge may not exist yet.
                    if (this.popup.popCarNumBg != null) {
                        this.popup.popCarNumBg.setText(String.valueOf(carCount));
                    }
                    // mode 1 subtracts the changed amount from the total, mode 2 adds it
                    if (this.popup.cartCount == 1) {
                        // Both operands are converted through Double.toString so the sum is exact
                        // in decimal. For example, adding 0.2 to 0.1 gives 0.3, where plain double
                        // addition would give 0.30000000000000004.
                        this.popup.totalPrice = new BigDecimal(Double.toString(this.popup.totalPrice)).subtract(new BigDecimal(Double.toString(this.popup.cartTotal))).doubleValue();
                    }
                    else if (this.popup.cartCount == 2) {
                        this.popup.totalPrice = new BigDecimal(Double.toString(this.popup.totalPrice)).add(new BigDecimal(Double.toString(this.popup.cartTotal))).doubleValue();
                    }
                    this.popup.priceView.setText((CharSequence)("￥" + String.valueOf(this.popup.totalPrice)));
                    this.popup.priceView.setTextColor(this.popup.getResources().getColor(R.color.red));
                    // delPrice is the amount still missing to reach sendPrice. For example, with
                    // sendPrice 20.0 and totalPrice 15.5 it is 4.5, so the button shows that
                    // amount and stays inert. At exactly 20.0 it is 0.0, which is not greater than
                    // zero, so the button becomes active.
                    final double delPrice = new BigDecimal(Double.toString(this.popup.sendPrice)).subtract(new BigDecimal(Double.toString(this.popup.totalPrice))).doubleValue();
                    if (delPrice > 0.0) {
                        this.popup.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                        this.popup.payButton.setText((CharSequence)("还差" + delPrice + "元"));
                        this.popup.payButton.setFocusable(false);
                        this.popup.payButton.setOnClickListener(null);
                    }
                    else {
                        this.popup.payButton.setText((CharSequence)"");
                        this.popup.payButton.setBackgroundResource(R.drawable.shopcart_button_ok);
                        this.popup.payButton.setFocusable(true);
                        // The pay button opens the cart screen only once the minimum is met; below
                        // it the button is not focusable and loses its listener.
                        this.popup.payButton.setOnClickListener(new OpenCartOnUpdate(this));
                    }
                }
                else {
                    // totalPrice is reset to 0.0 when the cart is empty, so the next mode-2 change
                    // adds onto zero rather than onto a stale total.
                    this.popup.totalPrice = 0.0;
                    this.popup.carButton.setEnabled(false);
                    this.popup.carButton.setText((CharSequence)"");
                    this.popup.carButton.setBackgroundResource(R.drawable.shop_car);
                    this.popup.carNumBg.setVisibility(View.GONE);
                    this.popup.priceView.setText((CharSequence)"购物车是空的");
                    this.popup.priceView.setTextColor(this.popup.getResources().getColor(R.color.red_81));
                    this.popup.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                    // With an empty cart, the pay button shows sendPrice as the minimum order
                    // text.
                    this.popup.payButton.setText((CharSequence)(String.valueOf(this.popup.sendPrice) + "元起送"));
                    this.popup.payButton.setFocusable(false);
                    this.popup.payButton.setOnClickListener(null);
                }
                // The goods list is refreshed on both branches so that per-item quantities match
                // the pruned cart.
                this.popup.goodsAdapter.setStores(this.popup.goods);
                this.popup.goodsAdapter.setBusy(false);
                this.popup.goodsAdapter.notifyDataSetChanged();
                break;
            }
            // 1003 does what 1002 does, and also updates the popup's price view and pay button,
            // for when the cart popup is open.
            case 1003: {
                if (this.popup.cartItems != null && this.popup.cartItems.size() > 0) {
                    final List<Record> tmp = (List<Record>)new ArrayList();
                    for (final Record record : (List<Record>)this.popup.cartItems) {
                        if (record.score > 0) {
                            tmp.add(record);
                        }
                    }
                    this.popup.cartItems.clear();
                    this.popup.cartItems.addAll((List)tmp);
                }
                if (this.popup.cartItems != null && this.popup.cartItems.size() > 0) {
                    // totalPrice is adjusted only in this block. The main-bar block below reuses
                    // the adjusted value, so applying cartTotal there as well would count the
                    // change twice.
                    if (this.popup.cartCount == 1) {
                        this.popup.totalPrice = new BigDecimal(Double.toString(this.popup.totalPrice)).subtract(new BigDecimal(Double.toString(this.popup.cartTotal))).doubleValue();
                    }
                    else if (this.popup.cartCount == 2) {
                        this.popup.totalPrice = new BigDecimal(Double.toString(this.popup.totalPrice)).add(new BigDecimal(Double.toString(this.popup.cartTotal))).doubleValue();
                    }
                    this.popup.popPriceView.setText((CharSequence)("￥" + String.valueOf(this.popup.totalPrice)));
                    this.popup.popPriceView.setTextColor(this.popup.getResources().getColor(R.color.red));
                    final double delPrice = new BigDecimal(Double.toString(this.popup.sendPrice)).subtract(new BigDecimal(Double.toString(this.popup.totalPrice))).doubleValue();
                    if (delPrice > 0.0) {
                        this.popup.popPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                        this.popup.popPayButton.setText((CharSequence)("还差" + delPrice + "元"));
                        this.popup.popPayButton.setFocusable(false);
                        this.popup.popPayButton.setOnClickListener(null);
                    }
                    else {
                        this.popup.popPayButton.setText((CharSequence)"");
                        this.popup.popPayButton.setBackgroundResource(R.drawable.shopcart_button_ok);
                        this.popup.popPayButton.setFocusable(true);
                        // The popup's pay button gets its own listener instance, separate from the
                        // main bar's.
                        this.popup.popPayButton.setOnClickListener(new OpenCartOnRefresh(this));
                    }
                }
                else {
                    this.popup.popPriceView.setText((CharSequence)"购物车是空的");
                    this.popup.popPriceView.setTextColor(this.popup.getResources().getColor(R.color.red_81));
                    this.popup.popPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                    this.popup.popPayButton.setText((CharSequence)(String.valueOf(this.popup.sendPrice) + "元起送"));
                    this.popup.popPayButton.setFocusable(false);
                }
                // The emptiness check is repeated because the main bar is handled in a block
                // separate from the popup's views.
                if (this.popup.cartItems != null && this.popup.cartItems.size() > 0) {
                    this.popup.carButton.setEnabled(true);
                    this.popup.carButton.setBackgroundResource(R.drawable.shop_show_item2_cart);
                    this.popup.carNumBg.setVisibility(View.VISIBLE);
                    int carCount = 0;
                    for (final Record record2 : (List<Record>)this.popup.cartItems) {
                        carCount += record2.score;
                    }
                    this.popup.carNumBg.setText(String.valueOf(carCount));
                    if (this.popup.popCarNumBg != null) {
                        this.popup.popCarNumBg.setText(String.valueOf(carCount));
                    }
                    this.popup.priceView.setText((CharSequence)("￥" + String.valueOf(this.popup.totalPrice)));
                    this.popup.priceView.setTextColor(this.popup.getResources().getColor(R.color.red));
                    final double delPrice = new BigDecimal(Double.toString(this.popup.sendPrice)).subtract(new BigDecimal(Double.toString(this.popup.totalPrice))).doubleValue();
                    if (delPrice > 0.0) {
                        this.popup.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                        this.popup.payButton.setText((CharSequence)("还差" + delPrice + "元"));
                        this.popup.payButton.setFocusable(false);
                        this.popup.payButton.setOnClickListener(null);
                    }
                    else {
                        this.popup.payButton.setText((CharSequence)"");
                        this.popup.payButton.setBackgroundResource(R.drawable.shopcart_button_ok);
                        this.popup.payButton.setFocusable(true);
                        this.popup.payButton.setOnClickListener(new OpenCartOnReload(this));
                    }
                }
                else {
                    // The popup badge is set to 0 below because the popup may still be showing
                    // when the cart empties.
                    this.popup.totalPrice = 0.0;
                    this.popup.carButton.setEnabled(false);
                    this.popup.carButton.setText((CharSequence)"");
                    this.popup.carButton.setBackgroundResource(R.drawable.shop_car);
                    this.popup.carNumBg.setVisibility(View.GONE);
                    if (this.popup.popCarNumBg != null) {
                        this.popup.popCarNumBg.setText(String.valueOf(0));
                    }
                    this.popup.priceView.setText((CharSequence)"购物车是空的");
                    this.popup.priceView.setTextColor(this.popup.getResources().getColor(R.color.red_81));
                    this.popup.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                    this.popup.payButton.setText((CharSequence)(String.valueOf(this.popup.sendPrice) + "元起送"));
                    this.popup.payButton.setFocusable(false);
                    this.popup.payButton.setOnClickListener(null);
                    // When the last item is removed, the cart popup is closed and the static
                    // reference is cleared, so later null checks treat it as gone.
                    if (ShopGoodsFragment.popupWindow != null && ShopGoodsFragment.popupWindow.isShowing()) {
                        ShopGoodsFragment.popupWindow.dismiss();
                        ShopGoodsFragment.popupWindow = null;
                    }
                }
                this.popup.goodsAdapter.setStores(this.popup.goods);
                this.popup.goodsAdapter.setBusy(false);
                this.popup.goodsAdapter.notifyDataSetChanged();
                break;
            }
            // 3001 empties the cart completely. It closes the popup, resets orderType to 0 on the
            // current category's items, and restores every empty-cart view state.
            case 3001: {
                if (ShopGoodsFragment.popupWindow.isShowing()) {
                    ShopGoodsFragment.popupWindow.dismiss();
                    ShopGoodsFragment.popupWindow = null;
                }
                if (this.popup.categoryItems != null && this.popup.categoryItems.size() > 0) {
                    for (final GoodsDetail detail : (List<GoodsDetail>)this.popup.categoryItems) {
                        detail.setOrderType(0);
                    }
                }
                this.popup.totalPrice = 0.0;
                // cartItems is cleared in place and handed back to goodsAdapter, which keeps the
                // adapter and the fragment on the same list object.
                this.popup.cartItems.clear();
                this.popup.goodsAdapter.setCartItems(this.popup.cartItems);
                this.popup.goodsAdapter.notifyDataSetChanged();
                this.popup.carButton.setEnabled(false);
                this.popup.carButton.setText((CharSequence)"");
                this.popup.carButton.setBackgroundResource(R.drawable.shop_car);
                this.popup.carNumBg.setText((CharSequence)"0");
                this.popup.carNumBg.setVisibility(View.GONE);
                this.popup.priceView.setText((CharSequence)"购物车是空的");
                this.popup.priceView.setTextColor(this.popup.getResources().getColor(R.color.red_81));
                this.popup.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                this.popup.payButton.setText((CharSequence)(String.valueOf(this.popup.sendPrice) + "元起送"));
                this.popup.payButton.setFocusable(false);
                this.popup.payButton.setOnClickListener(null);
                break;
            }
            // 1001 redraws the main bar from the current totalPrice without applying cartTotal,
            // then reloads categories.
            case 1001: {
                if (this.popup.cartItems != null && this.popup.cartItems.size() > 0) {
                    this.popup.carButton.setEnabled(true);
                    this.popup.carButton.setBackgroundResource(R.drawable.shop_show_item2_cart);
                    this.popup.carNumBg.setVisibility(View.VISIBLE);
                    int carCount = 0;
                    for (final Record record2 : (List<Record>)this.popup.cartItems) {
                        carCount += record2.score;
                    }
                    this.popup.carNumBg.setText(String.valueOf(carCount));
                    this.popup.priceView.setText((CharSequence)("￥" + String.valueOf(this.popup.totalPrice)));
                    this.popup.priceView.setTextColor(this.popup.getResources().getColor(R.color.red));
                    // This uses the same shortfall rule as 1002. For example, sendPrice 30.0 and
                    // totalPrice 30.0 give 0.0, so the button becomes active.
                    final double delPrice = new BigDecimal(Double.toString(this.popup.sendPrice)).subtract(new BigDecimal(Double.toString(this.popup.totalPrice))).doubleValue();
                    if (delPrice > 0.0) {
                        this.popup.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                        this.popup.payButton.setText((CharSequence)("还差" + delPrice + "元"));
                        this.popup.payButton.setFocusable(false);
                    }
                    else {
                        this.popup.payButton.setText((CharSequence)"");
                        this.popup.payButton.setBackgroundResource(R.drawable.shopcart_button_ok);
                        this.popup.payButton.setFocusable(true);
                        this.popup.payButton.setOnClickListener(new OpenCartOnStatus(this));
                    }
                }
                else {
                    this.popup.totalPrice = 0.0;
                    this.popup.carButton.setEnabled(false);
                    this.popup.carButton.setText((CharSequence)"");
                    this.popup.carButton.setBackgroundResource(R.drawable.shop_car);
                    this.popup.carNumBg.setVisibility(View.GONE);
                    this.popup.priceView.setText((CharSequence)"购物车是空的");
                    this.popup.priceView.setTextColor(this.popup.getResources().getColor(R.color.red_81));
                    this.popup.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
                    this.popup.payButton.setText((CharSequence)(String.valueOf(this.popup.sendPrice) + "元起送"));
                    this.popup.payButton.setFocusable(false);
                }
                // loadCategories runs after the bar is redrawn, on both branches.
                this.popup.loadCategories();
                break;
            }
            default:
                break;
        }
    }
}
