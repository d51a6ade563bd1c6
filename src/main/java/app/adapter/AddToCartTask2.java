/*
 * Runnable that sends one cart change to the Cart/AddCart endpoint and reports the outcome to the
 * host adapter through its handler messages and a few host fields. It marks the host as loading.
 * It builds the request from the host's store position and member id plus its own good, quantity
 * and optional spec. On success it records the source image position and drawable and the current
 * good, then sends a result code chosen by the good's enabled flag and the quantity. When the
 * server answers with anything other than SUCCESS, its value goes to host.errorMessage.
 */
package app.adapter;

import com.veldaza.android.util.ApiClient;
import com.veldaza.android.util.AppConfig;

import app.model.GoodItem;
import app.model.GoodsDetail;
import app.model.KeyValue;

import java.util.HashMap;
import java.util.Map;

class AddToCartTask2 implements Runnable {
    final GoodsAdapter2 host;
    private final GoodsDetail good;
    private final int quantity;
    private final GoodItem spec;
    private final GoodsAdapter2.ViewHolder sourceHolder;

    AddToCartTask2(GoodsAdapter2 productactivity, GoodsDetail goodsdetail, int amount, GoodItem gooditem,
            GoodsAdapter2.ViewHolder productcardholder) {
        host = productactivity;
        good = goodsdetail;
        quantity = amount;
        spec = gooditem;
        sourceHolder = productcardholder;
    }

    @Override
    public void run() {
        try {
            host.loading = true;
            host.handler.sendEmptyMessage(9002);
            Map map = new HashMap();
            map.put("storeId", String.valueOf(host.position));
            map.put("goodId", good.getName());
            map.put("quantity", String.valueOf(quantity));
            map.put("type", "0");
            map.put("USID", AppConfig.cartKey);
            // A memberId of "-1" is sent as an empty userId, and memberId must not be null here.
            if (host.memberId.equals("-1")) {
                map.put("userId", "");
            } else {
                map.put("userId", (new StringBuilder(String.valueOf(host.memberId))).toString());
            }
            // guige carries the chosen spec's class string, or an empty string when no spec was
            // chosen.
            if (spec != null) {
                map.put("guige", spec.getGoodClass());
            } else {
                map.put("guige", "");
            }
            KeyValue keyvalue = null;
            try {
                keyvalue = ApiClient.request("Cart/AddCart", map);
            } catch (Exception exception) {
                exception.printStackTrace();
                host.handler.sendEmptyMessage(9003);
                host.handler.sendEmptyMessage(9001);
            }
            // The server's name field is compared with SUCCESS ignoring case; any other value
            // takes the failure branch, with the server's value as the message.
            if ("SUCCESS".equalsIgnoreCase(keyvalue.getName())) {
                host.handler.sendEmptyMessage(9003);
                if (sourceHolder != null) {
                    // remember where the product image sits so the add-to-cart animation can start there
                    host.placeholderSize = new int[2];
                    sourceHolder.image.getLocationInWindow(host.placeholderSize);
                    host.placeholderDrawable = sourceHolder.image.getDrawable();
                }
                host.currentGood = good;
                // There are four outcome codes: a disabled good gives 1001 for quantity -1 and
                // 1002 for any other quantity; an enabled good gives 1003 for -1 and 1004
                // otherwise.
                if (!good.isEnabled()) {
                    host.handler.sendEmptyMessage(quantity == -1 ? 1001 : 1002);
                } else {
                    host.handler.sendEmptyMessage(quantity == -1 ? 1003 : 1004);
                }
            } else {
                host.errorMessage = keyvalue.getValue();
                host.handler.sendEmptyMessage(9003);
                host.handler.sendEmptyMessage(9001);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            host.handler.sendEmptyMessage(9003);
            host.handler.sendEmptyMessage(9001);
        }
    }
}
