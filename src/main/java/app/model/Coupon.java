/*
 * Holds one coupon read from JSON; money amounts and dates stay as cleaned strings and are not
 * parsed.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class Coupon {
	public String title;
	public String description;
	public String minMoney;
	public String startDate;
	public String endDate;
	public String couponNo;
	public String couponMoney;
	public String mobile;
	public int status;
	public int userId;
	
public Coupon(JSONObject json){
	title = StringUtil.clean(json.optString("Title"));
	description = StringUtil.clean(json.optString("CoupDesc"));
	minMoney = StringUtil.clean(json.optString("MinMoney"));
	startDate = StringUtil.clean(json.optString("StartDate"));
	endDate = StringUtil.clean(json.optString("EndDate"));
	couponNo = StringUtil.clean(json.optString("CouponsNo"));
	couponMoney = StringUtil.clean(json.optString("CoupMoney"));
	mobile = StringUtil.clean(json.optString("Mobile"));
	// Status and UserID become 0 when absent, since optInt falls back to zero.
	status = json.optInt("Status");
	userId = json.optInt("UserID");
}
}
