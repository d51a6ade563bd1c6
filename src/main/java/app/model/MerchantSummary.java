/*
 * Reads a merchant summary for listing from JSON: name, area, cuisine, distance, image, memo,
 * discount, popularity, points proportion, and type and setting ids.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 商户概要
 */
public class MerchantSummary {
	public String areaName;
	public String cuisine;
	public Integer distance;
	public Integer id;
	public String imagePath;
	public String memo;
	public String name;
	public Integer merchantType;
	public Integer settingId;
	public String discountInfo;
	public Integer popularity;
	public Integer pointsProportion;

	/**
	 * Integer fields all receive boxed optInt results, so they are 0 rather than null when a key
	 * is absent, and a fractional distance such as 12.7 is cut to 12. The image path is read from
	 * tempPath, the key MemberCard also uses.
	 */
	public MerchantSummary( JSONObject jo ) {
		this.distance = jo.optInt( "distance" );
		this.imagePath = StringUtil.nullToEmpty( jo.optString( "tempPath" ) );
		this.memo = StringUtil.nullToEmpty( jo.optString( "memo" ) );
		this.discountInfo = StringUtil.nullToEmpty( jo.optString( "discountInfo" ) );
		this.areaName = StringUtil.nullToEmpty( jo.optString( "areaName" ) );
		this.cuisine = StringUtil.nullToEmpty( jo.optString( "cuisine" ) );
		this.settingId = jo.optInt( "settingID" );
		this.merchantType = jo.optInt( "merchantType" );
		this.name = StringUtil.nullToEmpty( jo.optString( "name" ) );
		this.id = jo.optInt( "ID" );
		this.pointsProportion = jo.optInt( "pointsProportion" );
		this.popularity = jo.optInt( "popularity" );
	}
}
