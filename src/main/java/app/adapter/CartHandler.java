/*
 * Applies the results of AddToCartTask on the handler's thread, so list and view changes stay off
 * the worker. For 1001 and 1002 it adjusts the cart Record's count, the quantities map and the
 * items list, finds the category holding a good named like the changed Record, copies the new
 * count into that good's orderType, refreshes the adapter and notifies the listener. 9002, 9003
 * and 9001 drive the loading dialog, the requesting flag and the failure toast.
 */
package app.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.model.ItemWrapper;
import app.model.GoodsDetail;
import app.model.Record;
import app.util.StringUtils;

import java.util.List;

class CartHandler extends Handler {
	final CartAdapter cart;

	CartHandler(CartAdapter cart) {
		super();
		this.cart= cart;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			// Decrease
			case 1001:// 减一
				// Example: a score of 2 becomes 1 and the map entry is rewritten to 1; a score of
				// 1 becomes 0 and the Record leaves both the map and items. An item that is not in
				// the map is left unchanged.
				if (cart.quantities.containsKey(cart.currentItem.title+cart.currentItem.imageUrl)) {
						cart.currentItem.score = cart.currentItem.score - 1;
						if (cart.currentItem.score <=0) {
							  cart.currentItem.score = 0;
								cart.quantities.remove(cart.currentItem.title+cart.currentItem.imageUrl);
								cart.items.remove(cart.currentItem);
						} else {
								cart.quantities.remove(cart.currentItem.title+cart.currentItem.imageUrl);
								cart.quantities.put(cart.currentItem.title+cart.currentItem.imageUrl,cart.currentItem.score);
						}
				}
				
				int index = 0;
				int temp = 0;
				boolean found = false;
				// Stops at the first category that has a good whose name equals the title; temp
				// trails index, so when nothing matches it holds the last category's index.
				while (index < cart.categories.size()) {
				  ItemWrapper wrapper=(ItemWrapper) cart.categories.get(index);
				  List goods=wrapper.getItems();
					if(goods!=null&&goods.size()>0){
						for(int i=0;i<goods.size();i++){
							if(((GoodsDetail)goods.get(i)).getName().equals(cart.currentItem.title)){
								found = true;
								break;
							}
						}
						if(found==true){
							break;
						}
					}
					temp = index;
					index++;
				}
				// not found: fall back to the last category
				if (!found) {
					index = temp;
				}
				ItemWrapper data=(ItemWrapper) cart.categories.get(index);
				List goods=data.getItems();
				if(goods!=null&&goods.size()>0){
					for(int i=0;i<goods.size();i++){
						GoodsDetail good=(GoodsDetail)goods.get(i);
						if(good.getName().equals(cart.currentItem.title)){
							// A Record that was just removed has no key left, so its good's
							// orderType is reset to 0.
							if(cart.quantities.containsKey(cart.currentItem.title+cart.currentItem.imageUrl)){
									good.setOrderType(((Integer)cart.quantities.get(cart.currentItem.title+cart.currentItem.imageUrl)).intValue());  
							}else{
									good.setOrderType(0);
							}
						}
					}
				}
				cart.notifyDataSetChanged();
				
				cart.changeListener.onCartChanged(cart.categories,cart.items, 1,cart.currentItem.distance, null, null);
				break;
			// Increase
			case 1002:// 加一
				if (cart.quantities.containsKey(cart.currentItem.title+cart.currentItem.imageUrl)) {
						// Increments the cart line whose title and imageUrl both match currentItem.
						for (int i = 0; i <cart.items.size(); i++) {
								Record item = (Record) cart.items.get(i);
								if ((item.title+item.imageUrl).equals(cart.currentItem.title+cart.currentItem.imageUrl) ) {
										item.score = item.score + 1;
										cart.quantities.remove(cart.currentItem.title+cart.currentItem.imageUrl);
										cart.quantities.put(cart.currentItem.title+cart.currentItem.imageUrl,item.score);
										break;
								}
						}
				} else {
						// A first add records a count of 1 and appends currentItem itself to
						// items.
						cart.quantities.put(cart.currentItem.title+cart.currentItem.imageUrl,1);
						cart.items.add(cart.currentItem);
				}
				
				int index1 = 0;
				int temp1= 0;
				boolean found1 = false;
				while (index1 < cart.categories.size()) {
				  ItemWrapper wrapper=(ItemWrapper) cart.categories.get(index1);
				  List goods1=wrapper.getItems();
					if(goods1!=null&&goods1.size()>0){
						for(int i=0;i<goods1.size();i++){
							if(((GoodsDetail)goods1.get(i)).getName().equals(cart.currentItem.title)){
								found1 = true;
								break;
							}
						}
						if(found1==true){
							break;
						}
					}
					temp1= index1;
					index1++;
				}
				// not found: fall back to the last category
				if (!found1) {
					index1 = temp1;
				}
				ItemWrapper data1=(ItemWrapper) cart.categories.get(index1);
				List goods1=data1.getItems();
				if(goods1!=null&&goods1.size()>0){
					for(int i=0;i<goods1.size();i++){
						GoodsDetail good=(GoodsDetail)goods1.get(i);
						if(good.getName().equals(cart.currentItem.title)){
							// Here the key is built from the good's name and remark, not from
							// currentItem's title and imageUrl as on the decrease path.
							if(cart.quantities.containsKey(good.getName()+good.getRemark())){
									good.setOrderType(((Integer)cart.quantities.get(good.getName()+good.getRemark())).intValue());  
							}else{
									good.setOrderType(0);
							}
						}
					}
				}
				cart.notifyDataSetChanged();
				cart.changeListener.onCartChanged(cart.categories,cart.items, 2, cart.currentItem.distance, cart.icon, cart.indexes);
				break;
			case 9001:// 失败
				// Shows errorMessage when it is set, otherwise a generic failure text, and reopens
				// the adapter to clicks.
				Toast.makeText(cart.context, StringUtils.isEmpty(cart.errorMessage)?"操作失败啦，请重新刷新":cart.errorMessage, Toast.LENGTH_SHORT).show();
				cart.requesting = false;
				break;
			case 9002:// 开始
				cart.showLoading();
				break;
			case 9003:// 完成
				// AddToCartTask posts this before 1001, 1002 and 9001, so the loading dialog is
				// already gone when those are handled.
				cart.requesting = false;
				cart.hideLoading();
				break;
		}
	}
}
