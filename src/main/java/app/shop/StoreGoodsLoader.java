/*
 * Worker-thread task that fetches a store's goods, sets the store name and goods list on the
 * fragment, and posts 2001 on success.
 */
package app.shop;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.veldaza.android.util.ApiClient;

import app.model.KeyValue;

class StoreGoodsLoader implements Runnable {
    final ShopGoodsFragment fragment;
    StoreGoodsLoader(ShopGoodsFragment fragment) {
        this.fragment = fragment;
    }
	
	public void run() {
		try {
			fragment.handler.sendEmptyMessage(9002);
			Map<String, String> param = new HashMap<String, String>();
			param.put("storeId", String.valueOf(fragment.storeId));
			KeyValue kv = null;
			// An exception from the request is printed and swallowed here, leaving kv null.
			try {
				kv = ApiClient.request("Store/GetStoreGoods", param);
			} catch (Exception e) {
				e.printStackTrace();
			}
			fragment.handler.sendEmptyMessage(9003);
			// Unlike the other loaders, this one compares the status case-sensitively.
			if (kv != null && "SUCCESS".equals(kv.getName())) {
				fragment.storeName = kv.getValue();
				Gson gson = new Gson();
				// The extra is parsed as a List of ItemWrapper through StoreGoodsTypeToken.
				fragment.goods = gson.fromJson(kv.getExtra().toString(), new StoreGoodsTypeToken(this).getType());
				fragment.handler.sendEmptyMessage(2001);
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
