/*
 * Holds one category parsed from JSON. optString yields empty strings for missing keys, and
 * optJSONArray yields null.
 */
package app.shop;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryInfo {
	public String className;
	public String classId;
	public JSONArray storeGoods;

	public CategoryInfo(JSONObject obj) {
		className = obj.optString("ClassName");
		classId = obj.optString("ClassID");
		storeGoods = obj.optJSONArray("StoreGoodsList");
	}
}
