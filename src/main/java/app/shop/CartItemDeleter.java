/*
 * Background task that calls Cart/DelCart for the fragment's store and the shared cart key, then
 * reports the outcome to the fragment's handler. It posts message 9002 before the request and 9003
 * after it on every path. Success then adds 3001, while a non-success status or any exception adds
 * 9001.
 */
package app.shop;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;

import app.model.KeyValue;

class CartItemDeleter implements Runnable {
    final ShopGoodsFragment fragment;
    CartItemDeleter(ShopGoodsFragment fragment) {
        this.fragment = fragment;
    }
	
	public void run() {
		try {
			fragment.handler.sendEmptyMessage(9002);
			Map<String, String> param = new HashMap<String, String>();
			param.put("storeId", String.valueOf(fragment.storeId));
			param.put("USID", AppConfig.cartKey);
			param.put("goodId", "");
			param.put("guige", "");
			// The member ID is read from private preferences with "-1" as the default, so a
			// missing ID and a stored "-1" both send an empty userId.
			SharedPreferences preferences = fragment.getActivity().getSharedPreferences("memberID", Context.MODE_PRIVATE);
			String userId = preferences.getString("memberID", "-1");
			if (userId.equals("-1")) {
				param.put("userId", "");
			}else{
				param.put("userId", userId+"");
			}
			KeyValue kv = ApiClient.request("Cart/DelCart", param);
			if ("SUCCESS".equalsIgnoreCase(kv.getName())) {
				fragment.handler.sendEmptyMessage(9003);
				fragment.handler.sendEmptyMessage(3001);
			} else {
				fragment.handler.sendEmptyMessage(9003);
				fragment.handler.sendEmptyMessage(9001);
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.handler.sendEmptyMessage(9003);
			fragment.handler.sendEmptyMessage(9001);
		}
	}
}
