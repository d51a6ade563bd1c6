/*
 * Builds a full news article from JSON, including the merchant categories it is filed under, and
 * keeps only categories whose status is neither 0 nor 2.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class NewsArticle {

	public String content;
	public String author;
	public String title;
	public String updateTime;
	public Integer newsId;
	public Integer merchantId;
	public String merchantName;
	public Integer click;
	public List merchantTypes;

	public NewsArticle() {

	}

	/**
	 * Throws when a merchantType element cannot be read as a JSON object, because getJSONObject
	 * throws JSONException.
	 */
	public NewsArticle(JSONObject json) throws Exception {
		this.content = StringUtil.clean(json.optString("content"));
		this.author = StringUtil.clean(json.optString("author"));
		this.title = StringUtil.clean(json.optString("title"));
		this.updateTime = StringUtil.clean(json.optString("updateTime"));
		this.newsId = json.optInt("newsID");
		this.merchantId = json.optInt("merchantID");
		this.merchantName = StringUtil.clean(json.optString("merchantName"));
		this.click = json.optInt("click");
		JSONArray catJsonArray = json.optJSONArray("merchantType");
		// When merchantType is absent, not an array or empty, merchantTypes stays null instead of
		// becoming an empty list, so callers must check for null.
		if (catJsonArray == null || catJsonArray.length() <= 0)
			return;
		merchantTypes = new ArrayList();
		for (int i = 0; i < catJsonArray.length(); i++) {
			JSONObject catJson = catJsonArray.getJSONObject(i);
			CategoryInfo catInfo = new CategoryInfo(catJson);
			if (catInfo.status != 2 && catInfo.status != 0) {
				merchantTypes.add(catInfo);
			}
		}
	}
}
