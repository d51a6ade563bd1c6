/*
 * Reads one deal record from JSON: merchant, payer nickname, pay type, amount kept as text, date,
 * comment flag, order type and row number.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 交易记录
 */
public class DealRecord {
	public int commented;
	public int dealId;
	public String dealDate;
	public String dealValue;
	public String memberNickname;
	public String merchantName;
	public int payType;
	public String payTypeName;
	public int rowNumber;
	public int merchantId;
	public int orderTypeId;

	public DealRecord() {
	}

	public DealRecord( JSONObject jo ) {
		this.merchantName = StringUtil.nullToEmpty( jo.optString( "MERCHANTNAME" ) );
		this.payTypeName = StringUtil.nullToEmpty( jo.optString( "PAYTYPENAME" ) );
		this.dealValue = StringUtil.nullToEmpty( jo.optString( "DEALVALUE" ) );
		// Splits on "T" and joins the first two parts with a space, so "dateTtime" becomes "date
		// time"; with no "T" dealDate stays null, and anything after a second "T" is dropped.
		String[] strArr = StringUtil.nullToEmpty( jo.optString( "DEALDATE" ) ).split( "T" );
		if ( strArr != null && strArr.length > 1 ) {
			this.dealDate = strArr[0] + " " + strArr[1];
		}
		this.memberNickname = StringUtil.nullToEmpty( jo.optString( "MEMBERNICKNAME" ) );
		this.dealId = jo.optInt( "DEALID" );
		this.payType = jo.optInt( "PAYTYPE" );
		this.merchantId = jo.optInt( "MERCHANTID" );
		this.commented = jo.optInt( "ISCOMMENT" );
		this.rowNumber = jo.optInt( "RN" );
		this.orderTypeId=jo.optInt( "ORDERTYPEID" );
	}

}
