package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.veldaza.android.R;

import java.math.BigDecimal;

/**
 * Runs on the looper it was built on, so every branch may touch the activity's views directly;
 * background work reaches the UI only through these message codes.
 */
class GuigeChooseHandler extends Handler {
final GuigeChooseActiity activity;
 GuigeChooseHandler(GuigeChooseActiity guigeChooseActiity) { this.activity = guigeChooseActiity; }
@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 0 is the failure path from SpecLoadRunnable; falls back to a fixed text when no
            // error message was set.
            case 0:
            	activity.dismissLoading();
                Toast.makeText(activity, StringUtils.isEmpty(activity.errorMessage) ? "操作失败啦，请重新刷新" : activity.errorMessage,
                        Toast.LENGTH_SHORT).show();
                break;
            case 1:
            	// The loop body does not depend on i, so it either finds the selected key on the
            	// first pass and breaks, or repeats the same "not available" state for every
            	// entry; an empty map leaves button and price unchanged.
            	for(int i=0;i<activity.specItems.size();++i){
            		if(!activity.specItems.containsKey(activity.getSelectedSpecKey())){
            			activity.buyButton.setEnabled(false);
            			activity.priceText.setText("暂无此规格商品！");
            		}else{
            			activity.buyButton.setEnabled(true);
                		ApiModels.SpecItem item=activity.specItems.get(activity.getSelectedSpecKey());
                		activity.priceText.setText("￥"+item.price);
                		activity.selectedItem.setGoodsId(Integer.valueOf(item.id));
                		// The price string is kept in category so the cart lookup and later totals
                		// use the price of the chosen spec.
                		activity.selectedItem.category=item.price;
                		break;
            		}
            	}
            	// An empty or null spec key means nothing is selected yet, so no cart lookup is
            	// made.
            	if(activity.getSelectedSpecKey() != null&&activity.getSelectedSpecKey().length() > 0){
            		//选中规格后判断当前商品对应购物车存在个数并显示
            		activity.matchedItem = activity.cartData.findItem(activity.selectedItem.shopId,activity.selectedItem.goodsId,activity.getSelectedSpecKey());
            		if (activity.matchedItem != null) {
            			activity.countText.setVisibility(View.VISIBLE);
            			activity.countLabel.setVisibility(View.VISIBLE);
            			// The count shown for a matched cart entry comes from getMinCount, and its
            			// stored price replaces the spec price.
            			activity.cartCount = activity.matchedItem.getMinCount();
            			activity.countText.setText(activity.cartCount + "");
            			activity.priceText.setText("￥" + activity.matchedItem.category);
                    }else{
                    	activity.countText.setVisibility(View.GONE);
                    	activity.countLabel.setVisibility(View.GONE);
                    	activity.cartCount = 0;
                    }
            	}
            	break;
            // Reply after the spec data is loaded: shows any pending error, then syncs the cart
            // count only when at least one option is already selected.
            case 276:
            	activity.dismissLoading();
                if(activity.pendingError != null&&activity.pendingError.length()>0){
                	
                	activity.showError();
                }
            	if(activity.selectedOptions != null&&activity.selectedOptions.size() > 0){
                	activity.matchedItem = activity.cartData.findItem(activity.selectedItem.shopId,activity.selectedItem.goodsId,activity.getSelectedSpecKey());
                	if(activity.matchedItem != null){
                		activity.cartCount = activity.matchedItem.getMinCount();
                		activity.countText.setText(activity.cartCount+"");
                		activity.priceText.setText("￥" + activity.matchedItem.category);
                		activity.countLabel.setVisibility(View.VISIBLE);
                		activity.countText.setVisibility(View.VISIBLE);
                    }else{
                    	activity.countText.setVisibility(View.GONE);
                    	activity.countLabel.setVisibility(View.GONE);
                    	activity.cartCount = 0;
                    	activity.priceText.setText("￥" + activity.selectedItem.category);
                    }
                }
        		break;
            // Fired after the shop's cart is cleared; resets every cart widget to the empty state
            // without recounting.
            case 3001:
            	// The static popup is assumed non-null here; it is nulled after dismiss so the
            	// next open builds a new one.
            	if(GuigeChooseActiity.popupWindow.isShowing()){
            		GuigeChooseActiity.popupWindow.dismiss();
            		GuigeChooseActiity.popupWindow=null;
            	}
            	activity.countLabel.setVisibility(View.GONE);
    			activity.countText.setVisibility(View.GONE);
    			activity.cartCount = 0;
    			activity.totalAmount = "0";
    			activity.checkoutButton.setEnabled(false);
    			activity.checkoutButton.setText("");
    			activity.cartBadge.setText("0");
    			activity.totalText.setText("购物车是空的");
    			activity.totalText.setTextColor(activity.getResources().getColor(R.color.red_81));
    			activity.submitButton.setBackgroundResource(R.drawable.shopcart_button_normal);
    			activity.submitButton.setText(activity.minDelivery+"元起送");
    			activity.submitButton.setFocusable(false);
            	break;
            // Sent whenever the cart changes; refreshes this item's count, then rebuilds the
            // totals for the whole shop.
            case 1002:
            	/**
    			 * 刷新单独商品缓存
    			 * 未选规格灵活处理
    			 * 选中规格只判断当前这个购物车
    			 */
            	if(activity.selectedItem.maxCount==1){
            		if(activity.selectedOptions != null&&activity.selectedOptions.size() > 0){
            			activity.matchedItem = activity.cartData.findItem(activity.selectedItem.shopId,activity.selectedItem.goodsId,activity.getSelectedSpecKey());
                    	if(activity.matchedItem != null){
                    		activity.cartCount = activity.matchedItem.getMinCount();
                    		activity.countText.setText(activity.cartCount+"");
                    		activity.priceText.setText("￥" + activity.matchedItem.category);
                    		activity.countLabel.setVisibility(View.VISIBLE);
                        }else{
                        	activity.countText.setVisibility(View.GONE);
                        	activity.countLabel.setVisibility(View.GONE);
                        	activity.cartCount = 0;
                        	activity.priceText.setText("￥" + activity.selectedItem.category);
                        }
                    }
            		
            	}else{
            		// Without specs the goods are matched by unit in place of a spec key.
            		activity.matchedItem = activity.cartData.findItem(activity.selectedItem.shopId, activity.selectedItem.goodsId, activity.selectedItem.unit);
            		if(activity.matchedItem != null){
            			activity.countText.setVisibility(View.VISIBLE);
            			activity.cartCount = activity.matchedItem.getMinCount();
            			activity.countText.setText(activity.cartCount + "");
            			activity.priceText.setText("￥" + activity.selectedItem.category);
                		activity.countLabel.setVisibility(View.VISIBLE);
                    }else{
                    	activity.cartCount = 0;
            			activity.countText.setVisibility(View.GONE);
            			activity.priceText.setText("￥" + activity.selectedItem.category);
            			activity.countLabel.setVisibility(View.GONE);
                    }
            	}

    			/**
    			 * 刷新购物车列表小红点
    			 * 刷新总价
    			 */

    			activity.cartItems = activity.cartData.getItems(activity.selectedItem.shopId);
    			// Totals are rebuilt from zero each time, so repeated messages never double count.
    			activity.totalCount = 0;
    			activity.totalAmount = "0";
    			if (activity.cartItems != null && activity.cartItems.size() > 0) {
    				activity.checkoutButton.setEnabled(true);
    				activity.checkoutButton.setBackgroundResource(R.drawable.shop_show_item2_cart);
    				activity.cartBadge.setVisibility(View.VISIBLE);
    				for (int i = 0; i < activity.cartItems.size(); ++i) {
    					CartData.CartItem item = activity.cartItems.get(i);
    					// BigDecimal keeps cents exact, e.g. 0 + 3.50 × 2 = 7.00, where double
    					// addition could drift.
    					activity.totalAmount = new BigDecimal(activity.totalAmount)
    							.add(new BigDecimal(item.category).multiply(new BigDecimal(item.minCount)))
    							.toString();
    					activity.totalCount += item.minCount;
    				}
    				activity.cartBadge.setText(String.valueOf(activity.totalCount));
    				if (activity.sideCountText != null) {
    					activity.sideCountText.setText(String.valueOf(activity.totalCount));
    				}
    				if (activity.sidePriceText != null) {
    					activity.sidePriceText.setText("￥" + String.valueOf(activity.totalAmount));
    					activity.sidePriceText.setTextColor(activity.getResources().getColor(R.color.textred));
    				}
    				activity.totalText.setText("￥" + activity.totalAmount);
    				activity.totalText.setTextColor(activity.getResources().getColor(R.color.textred));
    				// Gap below the delivery minimum; e.g. minimum 20 with total 7.00 gives 13.0,
    				// shown as "还差13.0元". Zero or less enables checkout.
    				double gap = new BigDecimal(activity.minDelivery).subtract(new BigDecimal(activity.totalAmount)).doubleValue();

    				if (gap > 0) {

    					activity.submitButton.setBackgroundResource(R.drawable.shopcart_button_normal);
    					activity.submitButton.setText("还差" + gap + "元");
    					activity.submitButton.setFocusable(false);
    					activity.submitButton.setEnabled(false);
    					if (activity.sideSubmitButton != null) {
    						activity.sideSubmitButton.setBackgroundResource(R.drawable.shopcart_button_normal);
    						activity.sideSubmitButton.setText("还差" + gap + "元");
    						activity.sideSubmitButton.setFocusable(false);
    						activity.sideSubmitButton.setEnabled(false);
    					}
    				} else {

    					
    					activity.submitButton.setText("");
    					activity.submitButton.setBackgroundResource(R.drawable.shopcart_button_ok);
    					activity.submitButton.setFocusable(true);
    					
    					activity.submitButton.setEnabled(true);
    					// 点击去结算
    					activity.submitButton.setOnClickListener(new ShopCartRedirectListener(this));
    					if (activity.sideSubmitButton != null) {
    						activity.sideSubmitButton.setText("");
    						activity.sideSubmitButton.setBackgroundResource(R.drawable.shopcart_button_ok);
    						activity.sideSubmitButton.setFocusable(true);
    						activity.sideSubmitButton.setEnabled(true);
    						// 点击左侧按钮去结算
    						activity.sideSubmitButton.setOnClickListener(new ShopCartRedirectAltListener(this));
    					}
    				}
    			}else{
    				/**
    				 * 空购物车处理
    				 */
    				activity.totalAmount = "0";
    				activity.checkoutButton.setEnabled(false);
    				activity.checkoutButton.setText("");
    				// totalCount is still 0 here because it was reset above and the loop did not
    				// run.
    				activity.cartBadge.setText(String.valueOf(activity.totalCount));
    				activity.totalText.setText("购物车是空的");
    				activity.totalText.setTextColor(activity.getResources().getColor(R.color.red_81));
    				activity.submitButton.setBackgroundResource(R.drawable.shopcart_button_normal);
    				activity.submitButton.setText(activity.minDelivery+ "元起送");
    				activity.submitButton.setFocusable(false);
    				if (GuigeChooseActiity.popupWindow != null && GuigeChooseActiity.popupWindow.isShowing()) {
    	    			GuigeChooseActiity.popupWindow.dismiss();
    	    			GuigeChooseActiity.popupWindow=null;
    	    		}
    			}
            	break;
        }
    }
}
