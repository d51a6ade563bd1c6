/*
 * Holds one user comment, built empty or read from a JSON object whose keys are upper case. Text
 * fields pass through StringUtil.normalize before they are stored; numeric fields use optInt and
 * become 0 when missing.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class Comment {

	public int dealId;
	public int memberId;
	public String nickname;
	public int agree;
	public String content;
	public String addTime;
	public int merchantId;
	public String dealDate;
	public String merchantName;
	public int remarkId;
	public int rn;
	public String name1;
	public String name2;
	public String name3;
	public Integer tag1;
	public Integer tag2;
	public Integer tag3;
	
	/**
	 * Leaves every field at its default, so boxed tags are null.
	 */
	public Comment() {
		
	}	
	
	/**
	 * Every key is matched exactly, so a lower-case key would be missed.
	 */
	public Comment(JSONObject json) {
		this.dealId = json.optInt("DEAL_ID");
		this.memberId = json.optInt("MEMBER_ID");
		this.nickname = StringUtil.normalize(json.optString("NICKNAME"));
		this.agree = json.optInt("AGREE");
		this.content = StringUtil.normalize(json.optString("CONTENT"));
		// Expects a time with a "T" separator. Without one temp has a single element, which is
		// kept as it is; "2020-01-02T10:00" gives "2020-01-02 10:00".
		String temp[] = StringUtil.normalize(json.optString("ADD_TIME")).split("T");
		// Only the first two parts are joined, so "aTbTc" gives "a b".
		this.addTime = temp.length > 1 ? temp[0] + " " + temp[1] : temp[0];
		this.merchantId = json.optInt("MERCHANT_ID");
		this.dealDate = StringUtil.normalize(json.optString("DEAL_DATE"));
		this.merchantName = StringUtil.normalize(json.optString("MERCHANT_NAME"));
		this.remarkId = json.optInt("REMARK_ID");
		// Read with optInt, so 0 when missing.
		this.rn = json.optInt("RN");
		this.name1 = StringUtil.normalize(json.optString("NAME1"));
		this.name2 = StringUtil.normalize(json.optString("NAME2"));
		this.name3 = StringUtil.normalize(json.optString("NAME3"));
		// Tags are read from the keys "1", "2" and "3"; optInt boxes 0 when missing, so they are
		// never null after this constructor.
		this.tag1 = json.optInt("1");
		this.tag2 = json.optInt("2");
		this.tag3 = json.optInt("3");
	}
}
