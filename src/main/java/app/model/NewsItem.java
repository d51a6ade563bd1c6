/*
 * Holds one row of a news list read from upper-case JSON keys, and keeps only the date part of the
 * update time.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class NewsItem {
	public Integer newsId;
	public String title;
	public String updateDate;
	public String author;
	public Integer click;
	public Integer merchantId;
	public Integer top;
	public Integer index;
	public String merchantName;
	public Integer merchantType;
	public Integer cityId;
	public Integer rn;

	public NewsItem() {

	}

	public NewsItem(JSONObject json) {
		newsId = json.optInt("NEWS_ID");
		title = StringUtil.clean(json.optString("TITLE"));
		// UPDATE_TIME is split without StringUtil.clean; updateDate is set only when a T is
		// present with text after it, because split drops a trailing empty piece, and otherwise it
		// stays null.
		String updateDateStr = json.optString("UPDATE_TIME");
		String[] updateDateAry = updateDateStr.split("T");
		if (updateDateAry.length > 1) {
			String update_date = updateDateAry[0];
			if (update_date != null)
				updateDate = update_date;
		}
		author = StringUtil.clean(json.optString("AUTHOR"));
		click = json.optInt("CLICK");
		merchantId = json.optInt("MERCHANT_ID");
		top = json.optInt("IS_TOP");
		index = json.optInt("IS_INDEX");
		merchantName = StringUtil.clean(json.optString("MERCHANT_NAME"));
		merchantType = json.optInt("MERCHANT_TYPE");
		cityId = json.optInt("CITY_ID");
		// Each integer field becomes 0 when its key is missing.
		rn = json.optInt("RN");
	}
}
