/*
 * Holds one favorite merchant, built empty or read from a JSON object. Text fields go through
 * StringUtil.normalize; numbers come from optInt or optDouble, so a missing key gives 0 for ints
 * and NaN for the double and float fields.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 收藏列表中的商家
 *
 */
public class Favorite {
	
	/**
	 * Read from "favoriteID"; keys are case-sensitive.
	 */
	public int    favoriteId;
	public int    id ;
	public String name ;
	public String address ;
	public String cuisine ;
	public Float  score ;
	public Double discount;
	public String image ;
	public int    boxs ;
	public int    isBox ;
	public int    isAgreement;
	public String addTime ;
	public int        merchantTypeId;
	public int        areaId;
	public String     areaName ;
	public Double     sendPrice ;
	
	/**
	 * Leaves boxed fields null and ints 0.
	 */
	public Favorite(){}
	
	public Favorite(JSONObject json){
		this.favoriteId     = json.optInt("favoriteID");
		this.name           = StringUtil.normalize(json.optString("name"));
		this.address        = StringUtil.normalize(json.optString("address"));
		this.cuisine        = StringUtil.normalize(json.optString("cuisine"));
		// optDouble gives NaN when the key is missing, and the float cast keeps NaN, so score is
		// never null here.
		this.score          = (float) json.optDouble("score");
		this.image          = StringUtil.normalize(json.optString("image"));
		// NaN when missing, not null.
		this.discount       = json.optDouble("discount");
		this.addTime        = StringUtil.normalize(json.optString("addTime"));
		// Read from upper-case "ID", unlike the camel-case keys around it.
		this.id             = json.optInt("ID");	
		this.isBox          = json.optInt("isBox");
		this.boxs           = json.optInt("boxs");
		this.isAgreement    = json.optInt("isAgreement");
		this.merchantTypeId = json.optInt("merchantTypeID");
		this.areaId         = json.optInt("areaID");
		this.areaName       = StringUtil.normalize(json.optString("areaName"));
		// Read from "Send_Price"; NaN when missing.
		this.sendPrice      = json.optDouble("Send_Price");
	}
}
