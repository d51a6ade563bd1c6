/*
 * Worker-thread task that fetches one page of a store's reviews and scores, writes them into the
 * fragment's fields and posts messages to ReviewHandler for the UI update. It posts the scores
 * with 1004 before building the list, so they are shown even when the page is empty.
 */
package app.shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.veldaza.android.util.ApiClient;
import app.model.KeyValue;
import app.model.ReviewRecord;
import org.json.JSONArray;
import org.json.JSONObject;

class ReviewLoader implements Runnable {
    final StoreReviewFragment fragment;
    ReviewLoader(StoreReviewFragment fragment) {
        this.fragment = fragment;
    }

	public void run() {
		try {
			Map<String, String> param = new HashMap<String, String>();
			param.put("storeId", String.valueOf(fragment.storeId));
			param.put("pageCount", String.valueOf(fragment.page));
			KeyValue kv = ApiClient.request("api/AppTakeOut/StoreReview", param);
			if ("SUCCESS".equalsIgnoreCase(kv.getName())) {
				JSONObject data = (JSONObject) kv.getExtra();
				fragment.serviceScore = data.optString("ServiceScore");
				fragment.descScore = data.optString("DescScore");
				fragment.deliveryScore = data.optString("DeliveryScore");
				fragment.handler.sendEmptyMessage(1004);

				JSONArray array = data.optJSONArray("LGoodsReviews");
				List records = new ArrayList();
				if (array != null && array.length() > 0) {
					for (int i = 0, itemCount = array.length(); i < itemCount; i++) {
						JSONObject object = array.optJSONObject(i);
						ReviewRecord record = new ReviewRecord(object);
						records.add(record);
					}
				}
				// Only a non-empty page changes the list: page 1 replaces it and later pages
				// append to it, then 1002 makes the handler rebind the list and advance page. An
				// empty or missing array posts 1003 and leaves page unchanged, so the next pull-up
				// asks for the same page again.
				if (records != null && records.size() > 0) {
					if (fragment.page == 1) {
						fragment.reviews.clear();
					}
					fragment.reviews.addAll(records);
					fragment.handler.sendEmptyMessage(1002);
				} else {
					fragment.handler.sendEmptyMessage(1003);
				}
			} else {
				fragment.handler.sendEmptyMessage(9001);
			}
		} catch (Exception e) {
			fragment.handler.sendEmptyMessage(9001);
		}
	}

}
