/*
 * Holds a store summary for lists, read from JSON, with distance, fees and times kept as cleaned
 * text, and status, counts and score kept as integers.
 */
package app.model;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class StoreSummary {
	/**
	 * 商家ID
	 */
	public int id;
	/**
	 * 商铺名称
	 */
	public String storeName;
	/**
	 * 商铺logo
	 */
	public String logo;
	/**
	 * 营业状态
	 */
	public int businessStatus;
	/**
	 * 距离 
	 */
	public String distance;
	/**
	 * 频道ID
	 */
	public int channelId;
	
	public String deliveryTime;
	/**
	 * 配送费
	 */
	public String deliveryFee;
	/**
	 * 订单量
	 */
	public int orderNum;
	/**
	 * 起送费
	 */
	public String sendPrice;
	/**
	 * 评分
	 */
	public int totalScore;
	/**
	 * 活动信息
	 */
	public JSONArray actInfo;
	/**
	 * 活动logo
	 */
	public String storeActIcon;
	/**
	 * 活动图标位置
	 */
	public int actIconPosition;
	
	
	public StoreSummary(JSONObject json){
		// The id key is lower-case here, unlike the capitalised keys that follow; a missing id
		// gives 0.
		this.id = json.optInt("id");
		this.storeName = StringUtil.clean(json.optString("StoreName"));
		this.logo = StringUtil.clean(json.optString("Logo"));
		this.businessStatus = json.optInt("BusinessStatus");
		this.distance = StringUtil.clean(json.optString("Distance"));
		this.channelId = json.optInt("ChannelID");
		this.deliveryTime = StringUtil.clean(json.optString("DeliveryTime"));
		this.deliveryFee = StringUtil.clean(json.optString("DeliveryFee"));
		this.orderNum = json.optInt("OrderNum");
		this.sendPrice = StringUtil.clean(json.optString("SendPrice"));
		// TotalScore is read through optInt into an int field, and a missing key gives 0.
		this.totalScore = json.optInt("TotalScore");
		// actInfo keeps the raw activity array, or null when ActInfo is absent or not an array.
		this.actInfo = json.optJSONArray("ActInfo");
		this.storeActIcon = StringUtil.clean(json.optString("StoreActIcon"));
		this.actIconPosition = json.optInt("ActIconPosi");
		
	}
}
