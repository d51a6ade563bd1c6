/*
 * Describes a dining reservation built from JSON, with the booked date cut down to its date part
 * and the other fields copied as text or integers.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class DiningOrder {
	public String date;
	public String merchantName;
	public String diningTime;
	public int diningNumber;
	public String boxNames;
	public String diningHour;
	public String diningMin;
	public int status;
	public String statusName;
	public String diningMemo;
	public String orderMemo;
	public int merchantType;
	public String typeName;

	public DiningOrder() {

	}

	public DiningOrder(JSONObject json) {
		String str = StringUtil.clean(json.optString("diningDate"));
		// Splitting on T keeps only the text before the first T in date; a value with no T is kept
		// whole, and an empty value leaves date empty because split returns one empty element.
		String[] strs = str.split("T");
		date = strs[0];
		orderMemo = StringUtil.clean(json.optString("orderMemo"));
		diningMemo = StringUtil.clean(json.optString("diningMemo"));
		merchantName = StringUtil.clean(json.optString("merchantName"));
		diningTime = StringUtil.clean(json.optString("diningTime"));
		diningNumber = json.optInt("diningNumber");
		boxNames = StringUtil.clean(json.optString("boxNames"));
		diningHour = StringUtil.clean(json.optString("diningHour"));
		diningMin = StringUtil.clean(json.optString("diningMin"));
		status = json.optInt("status");
		statusName = StringUtil.clean(json.optString("statusName"));
		merchantType = json.optInt("merchantType");
		typeName = StringUtil.clean(json.optString("typeName"));
	}

}
