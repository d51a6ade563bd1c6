/*
 * Summarises one order for a list, read from JSON.
 */
package app.model;

import org.json.JSONArray;
import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class OrderSummary {
	/**
	 * 订单编号
	 */
	public String orderNo;
	/**
	 * 订单总金额
	 */
	public String orderMoney;
	/**
	 * 订单状态
	 */
	public String orderState;
	/**
	 * 商家名称
	 */
	public String storeName;
	/**
	 * 频道名称
	 */
	public String channelName;
	/**
	 * 订单ID
	 */
	public int orderId;
	/**
	 * 频道ID
	 */
	public int channelId;
	/**
	 * 订单状态
	 */
	public int orderStatus;
	
	public JSONArray goodsImgList;
	
	public OrderSummary(JSONObject json){
		this.orderNo = StringUtil.clean(json.optString("OrderNo"));
		this.orderMoney = StringUtil.clean(json.optString("OrderMoney"));
		this.orderState = StringUtil.clean(json.optString("OrderState"));
		this.storeName = StringUtil.clean(json.optString("StoreName"));
		// The keys are spelled ChanneName and ChanneID, and the JSON must use those exact keys for
		// these fields to be filled.
		this.channelName = StringUtil.clean(json.optString("ChanneName"));
		this.orderId = json.optInt("OrderID");
		this.channelId = json.optInt("ChanneID");
		this.orderStatus = json.optInt("OrderStatus");
		// Kept as the raw array of goods images, or null when GoodsImgList is absent or not an
		// array.
		this.goodsImgList = json.optJSONArray("GoodsImgList");
	}
}
