/*
 * Drives the goods spec chooser's UI from message codes sent by its loaders and listeners: an
 * error toast, a spec selection, the initial option setup, clearing the cart and a full cart
 * refresh. Most branches read the chosen spec ids from the activity, look up the matching cart
 * entry in the local database, and either show its count and price or hide the count controls when
 * no entry is found. The refresh branch also totals every cart item for the shop with BigDecimal,
 * and compares the sum with the minimum order amount held in goodsTitle to enable or disable
 * checkout on both the page and the popup cart bar.
 */
package com.veldaza.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.veldaza.android.R;

import app.model.GoodsOption;
import app.shop.GoodsItem;

import java.math.BigDecimal;
import app.util.StringUtils;

class GuigeChooseHandler extends Handler {
final GuigeChooseActiity activity;
 GuigeChooseHandler(GuigeChooseActiity guigeChooseActiity) { this.activity = guigeChooseActiity; }
@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
            	activity.dismissLoading();
                // Shows errorMsg when it is set, and a generic failure text otherwise.
                Toast.makeText(activity, StringUtils.isEmpty(activity.errorMsg) ? "操作失败啦，请重新刷新" : activity.errorMsg,
                        Toast.LENGTH_SHORT).show();
                break;
            case 1:
            	// Sent by spec tab taps. The loop's result depends only on whether specMap holds
            	// the selected-id key. When it does, the first pass enables adding, shows that
            	// option's price, copies its id and price into goodsItem and breaks out. When it
            	// doesn't, every pass disables adding and reports that no goods exist for the
            	// combination. With an empty specMap the body never runs and the button keeps its
            	// state.
            	for(int i=0;i<activity.specMap.size();++i){
            		if(!activity.specMap.containsKey(activity.getSelectedSpecIds())){
            			activity.addButton.setEnabled(false);
            			activity.priceText.setText("暂无此规格商品！");
            		}else{
            			activity.addButton.setEnabled(true);
                		GoodsOption item=(GoodsOption) activity.specMap.get(activity.getSelectedSpecIds());
                		activity.priceText.setText("￥"+item.price);
                		// The option id must be a numeric string, or Integer.valueOf throws
                		// NumberFormatException.
                		activity.goodsItem.setGoodsId(Integer.valueOf(item.id));
                		// category carries the unit price that the cart total below multiplies by
                		// quantity.
                		activity.goodsItem.category=item.price;
                		break;
            		}
            	}
            	// The selected-id string is the lookup key, so cart entries are kept per spec
            	// combination.
            	if(activity.getSelectedSpecIds() != null&&activity.getSelectedSpecIds().length() > 0){
            		//选中规格后判断当前商品对应购物车存在个数并显示
            		activity.extraGoods = activity.localDbManager.findGoods(activity.goodsItem.shopId,activity.goodsItem.goodsId,activity.getSelectedSpecIds());
            		if (activity.extraGoods != null) {
            			activity.foodNumText.setVisibility(View.VISIBLE);
            			activity.reduceButton.setVisibility(View.VISIBLE);
            			// minCount holds the quantity of this entry in the cart, the same field
            			// the totals sum.
            			activity.selectedCount = activity.extraGoods.getMinCount();
            			activity.foodNumText.setText(activity.selectedCount + "");
            			activity.priceText.setText("￥" + activity.extraGoods.category);
                    }else{
                    	activity.foodNumText.setVisibility(View.GONE);
                    	activity.reduceButton.setVisibility(View.GONE);
                    	activity.selectedCount = 0;
                    }
            	}
            	break;
            // Reply after the spec data is loaded: builds the option groups, then syncs the cart
            // count only when at least one option is already selected.
            case 276:
            	activity.dismissLoading();
                activity.buildOptions();
            	if(activity.selectedOptions != null&&activity.selectedOptions.size() > 0){
                	activity.extraGoods = activity.localDbManager.findGoods(activity.goodsItem.shopId,activity.goodsItem.goodsId,activity.getSelectedSpecIds());
                	if(activity.extraGoods != null){
                		activity.selectedCount = activity.extraGoods.getMinCount();
                		activity.foodNumText.setText(activity.selectedCount+"");
                		activity.priceText.setText("￥" + activity.extraGoods.category);
                		activity.reduceButton.setVisibility(View.VISIBLE);
                		activity.foodNumText.setVisibility(View.VISIBLE);
                    }else{
                    	activity.foodNumText.setVisibility(View.GONE);
                    	activity.reduceButton.setVisibility(View.GONE);
                    	activity.selectedCount = 0;
                    	// With no cart entry for the chosen spec, the price falls back to the
                    	// goods' base category price.
                    	activity.priceText.setText("￥" + activity.goodsItem.category);
                    }
                }
        		break;
            case 3001:
            	// The static popup may be null here; it is nulled after dismiss so the
            	// next open builds a new one.
            	if(GuigeChooseActiity.popupWindow != null && GuigeChooseActiity.popupWindow.isShowing()){
            		GuigeChooseActiity.popupWindow.dismiss();
            		GuigeChooseActiity.popupWindow=null;
            	}
            	// Resets both the page count and the cart bar to the empty state; defaultText
            	// holds the running total as a decimal string.
            	activity.reduceButton.setVisibility(View.GONE);
    			activity.foodNumText.setVisibility(View.GONE);
    			activity.selectedCount = 0;
    			activity.defaultText = "0";
    			activity.cartButton.setEnabled(false);
    			activity.cartButton.setText("");
    			activity.cartNumBg.setText("0");
    			activity.cartPriceText.setText("购物车是空的");
    			activity.cartPriceText.setTextColor(activity.getResources().getColor(R.color.red_81));
    			activity.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
    			// goodsTitle is used as the minimum order amount both here and in the gap
    			// calculation below.
    			activity.payButton.setText(activity.goodsTitle+"元起送");
    			activity.payButton.setFocusable(false);
    			activity.payButton.setEnabled(false);
            	break;
            case 1002:
            	/**
    			 * 刷新单独商品缓存
    			 * 未选规格灵活处理
    			 * 选中规格只判断当前这个购物车
    			 */
            	if(activity.goodsItem.maxCount==1){
            		// Spec goods are looked up by their selected spec ids, and only once some
            		// option is chosen; with none chosen, the count views are left untouched.
            		if(activity.selectedOptions != null&&activity.selectedOptions.size() > 0){
            			activity.extraGoods = activity.localDbManager.findGoods(activity.goodsItem.shopId,activity.goodsItem.goodsId,activity.getSelectedSpecIds());
                    	if(activity.extraGoods != null){
                    		activity.selectedCount = activity.extraGoods.getMinCount();
                    		activity.foodNumText.setText(activity.selectedCount+"");
                    		activity.foodNumText.setVisibility(View.VISIBLE);
                    		activity.priceText.setText("￥" + activity.extraGoods.category);
                    		activity.reduceButton.setVisibility(View.VISIBLE);
                        }else{
                        	activity.foodNumText.setVisibility(View.GONE);
                        	activity.reduceButton.setVisibility(View.GONE);
                        	activity.selectedCount = 0;
                        	activity.priceText.setText("￥" + activity.goodsItem.category);
                        }
                    }
            		
            	}else{
            		// Other goods are keyed by goodsItem.unit instead of spec ids, and always show
            		// the base price.
            		activity.extraGoods = activity.localDbManager.findGoods(activity.goodsItem.shopId, activity.goodsItem.goodsId, activity.goodsItem.unit);
            		if(activity.extraGoods != null){
            			activity.foodNumText.setVisibility(View.VISIBLE);
            			activity.selectedCount = activity.extraGoods.getMinCount();
            			activity.foodNumText.setText(activity.selectedCount + "");
            			activity.priceText.setText("￥" + activity.goodsItem.category);
                		activity.reduceButton.setVisibility(View.VISIBLE);
                    }else{
                    	activity.selectedCount = 0;
            			activity.foodNumText.setVisibility(View.GONE);
            			activity.priceText.setText("￥" + activity.goodsItem.category);
            			activity.reduceButton.setVisibility(View.GONE);
                    }
            	}

    			/**
    			 * 刷新购物车列表小红点
    			 * 刷新总价
    			 */

    			activity.cartItems = activity.localDbManager.getGoodsByStore(activity.goodsItem.shopId);
    			// The count and the total restart from zero on each refresh, so repeated messages
    			// don't pile up.
    			activity.index = 0;
    			activity.defaultText = "0";
    			if (activity.cartItems != null && activity.cartItems.size() > 0) {
    				activity.cartButton.setEnabled(true);
    				activity.cartButton.setBackgroundResource(R.drawable.shop_show_item2_cart);
    				activity.cartNumBg.setVisibility(View.VISIBLE);
    				// Example: entries priced 12.5 with quantity 2 and 3 with quantity 1 take
    				// defaultText from "0" to "25.0" to "28.0", and index from 0 to 2 to 3.
    				// BigDecimal keeps the sum free of binary floating-point drift.
    				for (int i = 0; i < activity.cartItems.size(); ++i) {
    					GoodsItem item = (GoodsItem) activity.cartItems.get(i);
    					activity.defaultText = new BigDecimal(activity.defaultText)
    							.add(new BigDecimal(item.category).multiply(new BigDecimal(item.minCount)))
    							.toString();
    					activity.index += item.minCount;
    				}
    				activity.cartNumBg.setText(String.valueOf(activity.index));
    				// The popup's views stay null until the popup is built, hence the guards.
    				if (activity.popCartNumBg != null) {
    					activity.popCartNumBg.setText(String.valueOf(activity.index));
    				}
    				if (activity.popPriceText != null) {
    					activity.popPriceText.setText("￥" + String.valueOf(activity.defaultText));
    					activity.popPriceText.setTextColor(activity.getResources().getColor(R.color.textred));
    				}
    				activity.cartPriceText.setText("￥" + activity.defaultText);
    				activity.cartPriceText.setTextColor(activity.getResources().getColor(R.color.textred));
    				// gap is the minimum minus the total, and goodsTitle must parse as a decimal.
    				// With a minimum of 20, a total of 15.5 gives 4.5, so checkout stays off and
    				// the button shows the shortfall; a total of 28.0 gives -8.0, which enables
    				// checkout.
    				double gap = new BigDecimal(activity.goodsTitle).subtract(new BigDecimal(activity.defaultText)).doubleValue();

    				if (gap > 0) {

    					activity.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
    					activity.payButton.setText("还差" + gap + "元");
    					activity.payButton.setFocusable(false);
    					activity.payButton.setEnabled(false);
    					if (activity.popPayButton != null) {
    						activity.popPayButton.setBackgroundResource(R.drawable.shopcart_button_normal);
    						activity.popPayButton.setText("还差" + gap + "元");
    						activity.popPayButton.setFocusable(false);
    						activity.popPayButton.setEnabled(false);
    					}
    				} else {

    					
    					// The text is cleared so the ready drawable shows alone, and the checkout
    					// listener is bound again on each refresh.
    					activity.payButton.setText("");
    					activity.payButton.setBackgroundResource(R.drawable.shopcart_button_ok);
    					activity.payButton.setFocusable(true);
    					
    					activity.payButton.setEnabled(true);
    					// 点击去结算
    					activity.payButton.setOnClickListener(new ShopCartRedirectListener(this));
    					if (activity.popPayButton != null) {
    						activity.popPayButton.setText("");
    						activity.popPayButton.setBackgroundResource(R.drawable.shopcart_button_ok);
    						activity.popPayButton.setFocusable(true);
    						activity.popPayButton.setEnabled(true);
    						// 点击左侧按钮去结算
    						activity.popPayButton.setOnClickListener(new ShopCartRedirectAltListener(this));
    					}
    				}
    			}else{
    				/**
    				 * 空购物车处理
    				 */
    				activity.defaultText = "0";
    				activity.cartButton.setEnabled(false);
    				activity.cartButton.setText("");
    				// index is 0 here, because the summing loop did not run.
    				activity.cartNumBg.setText(String.valueOf(activity.index));
    				activity.cartPriceText.setText("购物车是空的");
    				activity.cartPriceText.setTextColor(activity.getResources().getColor(R.color.red_81));
    				activity.payButton.setBackgroundResource(R.drawable.shopcart_button_normal);
    				activity.payButton.setText(activity.goodsTitle+ "元起送");
    				activity.payButton.setFocusable(false);
    				activity.payButton.setEnabled(false);
    				// The popup is closed and dropped because there is nothing left to show in it.
    				if (GuigeChooseActiity.popupWindow != null && GuigeChooseActiity.popupWindow.isShowing()) {
    	    			GuigeChooseActiity.popupWindow.dismiss();
    	    			GuigeChooseActiity.popupWindow=null;
    	    		}
    			}
            	break;
        }
    }
}
