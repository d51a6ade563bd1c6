/*
 * Reads one deal comment from JSON: author, score, text, reply, tags under NAME1 to NAME3, ints
 * under keys "1" to "3", display flag and row number.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 交易评论
 */
public class DealComment {
	public float agree;
	public String content;
	public String addTime;
	public Integer dealId;
	public Integer merchantId;
	public Integer memberId;
	public String nickname;
	public Integer remarkId;
	public String tag1;
	public String tag2;
	public String tag3;
	public Integer extra1;
	public Integer extra2;
	public Integer extra3;
	public Integer rowNumber;
	/**
	 * 电话号码
	 */
	public String mobile;
	public String reply;

	public int display;

	/**
	 * For filling by hand; Integer fields stay null here, whereas the JSON constructor always
	 * stores boxed optInt results.
	 */
	public DealComment() {
	}

	public DealComment( JSONObject jo ) {
		this.dealId = jo.optInt( "DEAL_ID" );
		this.memberId = jo.optInt( "MEMBER_ID" );
		this.nickname = StringUtil.nullToEmpty( jo.optString( "NICKNAME" ) );
		// optDouble gives NaN for a missing AGREE, and the cast keeps it NaN as a float.
		this.agree = (float) jo.optDouble( "AGREE" );
		this.content = StringUtil.nullToEmpty( jo.optString( "CONTENT" ) );
		// Keeps the text before the first "T", so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd"; a
		// value without "T" is kept whole.
		this.addTime = StringUtil.nullToEmpty( jo.optString( "ADD_TIME" ) ).split( "T" )[0];
		this.merchantId = jo.optInt( "MERCHANT_ID" );
		this.remarkId = jo.optInt( "REMARK_ID" );
		this.tag1 = StringUtil.nullToEmpty( jo.optString( "NAME1" ) );
		this.tag2 = StringUtil.nullToEmpty( jo.optString( "NAME2" ) );
		this.tag3 = StringUtil.nullToEmpty( jo.optString( "NAME3" ) );
		this.extra1 = jo.optInt( "1" );
		this.extra2 = jo.optInt( "2" );
		this.extra3 = jo.optInt( "3" );
		this.rowNumber = jo.optInt( "RN" );
		this.mobile = StringUtil.nullToEmpty( jo.optString( "MOBILE" ) );
		this.reply = StringUtil.nullToEmpty( jo.optString( "REPLY" ) );
		this.display=jo.optInt("IS_DISPLAY");
	}
}
