/*
 * Worker-thread task that fetches the store cart for the shared cart key. It stores the total
 * price and the parsed items in the fragment before posting 1001.
 */
package app.shop;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;

import app.model.KeyValue;

class StoreCartLoader implements Runnable {
    final ShopGoodsFragment fragment;

    StoreCartLoader(ShopGoodsFragment fragment) {
        this.fragment = fragment;
    }
	
	public void run() {
		try {
			fragment.handler.sendEmptyMessage(9002);
			Map<String, String> param = new HashMap<String, String>();
			param.put("storeId", String.valueOf(fragment.storeId));
			param.put("USID", AppConfig.cartKey);
			KeyValue kv = ApiClient.request("Cart/GetStoreCartByUSID", param);
			if ("SUCCESS".equalsIgnoreCase(kv.getName())) {
				fragment.handler.sendEmptyMessage(9003);
				// kv.getValue() must hold a decimal number; a non-numeric value throws and ends in
				// the catch, which posts 9003 and 9001.
				fragment.totalPrice = Double.parseDouble(kv.getValue());
				Gson gson = new Gson();
				// The string form of the extra is parsed into a List of Record through the type
				// token, which carries the generic type Gson needs.
				fragment.cartItems = gson.fromJson(kv.getExtra().toString(), new StoreCartTypeToken(this).getType());
				fragment.handler.sendEmptyMessage(1001);
			} else {
				fragment.categoryName = kv.getValue();
				fragment.handler.sendEmptyMessage(9003);
				fragment.handler.sendEmptyMessage(9001);
			}
		} catch (Exception e) {
			fragment.handler.sendEmptyMessage(9003);
			fragment.handler.sendEmptyMessage(9001);
		}
	}
}
