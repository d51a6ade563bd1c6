/*
 * Fetches the store detail on a worker thread and hands it to ShopDetailFragment through its
 * handler. A SUCCESS reply with data fills storeInfo and favorited before posting 4099. A reply
 * with any other name posts 9001 with the server text. An exception posts 9001 and leaves
 * errorMessage unchanged.
 */
package app.shop;

import java.util.HashMap;
import java.util.Map;

import app.model.KeyValue;
import app.model.StoreDetail;

import com.veldaza.android.util.ApiClient;

import org.json.JSONObject;

class StoreDetailLoader implements Runnable {
    final ShopDetailFragment fragment;

    StoreDetailLoader(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            Map fields = new HashMap();
            // memberId must already be set by loadData; the -1 no-login value is sent as an empty
            // UserID.
            if (this.fragment.memberId.equals("-1")) {
                fields.put("UserID", "");
            } else {
                fields.put("UserID", String.valueOf(this.fragment.memberId));
            }
            fields.put("StoreID", String.valueOf(this.fragment.storeId));
            KeyValue output = ApiClient.requestWithParams("api/AppTakeOut/StoreDetail", fields);
            if ("SUCCESS".equalsIgnoreCase(output.getName())) {
                JSONObject data = (JSONObject) output.getExtra();
                if (data != null) {
                    this.fragment.storeInfo = new StoreDetail(data);
                    // Set before 4099 is posted, so showStoreDetail draws the icon that matches
                    // the server's collect flag.
                    this.fragment.favorited = this.fragment.storeInfo.collect;
                    this.fragment.handler.sendEmptyMessage(4099);
                }
            } else {
                this.fragment.errorMessage = output.getValue();
                this.fragment.handler.sendEmptyMessage(9001);
            }
        } catch (Exception ex) {
            this.fragment.handler.sendEmptyMessage(9001);
            ex.printStackTrace();
        }
    }
}
