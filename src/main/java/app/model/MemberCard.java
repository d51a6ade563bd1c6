/*
 * Reads one member card from JSON: card number, setting id, merchant id, name and type, discount
 * text, memo and image path.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 会员卡
 */
public class MemberCard {
	public Integer cardNo;
	public Integer settingId;
	public String discountInfo;
	public String memo;
	public String imagePath;
	public String merchantName;
	public Integer merchantId;
	public Integer merchantType;

	/**
	 * Each Integer field gets a boxed optInt result, so none is null and absent keys give 0; the
	 * image path comes from tempPath.
	 */
	public MemberCard( JSONObject jo ) {
		this.cardNo = jo.optInt( "cardNO" );
		this.imagePath = StringUtil.nullToEmpty( jo.optString( "tempPath" ) );
		this.memo = StringUtil.nullToEmpty( jo.optString( "memo" ) );
		this.discountInfo = StringUtil.nullToEmpty( jo.optString( "discountInfo" ) );
		this.settingId = jo.optInt( "settingID" );
		this.merchantType = jo.optInt( "merchantType" );
		this.merchantId = jo.optInt( "merchantID" );
		this.merchantName = StringUtil.nullToEmpty( jo.optString( "merchantName" ) );
	}
}
