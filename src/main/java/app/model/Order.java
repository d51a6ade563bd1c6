/*
 * Holds one order with store and user details read from a JSON object. Text fields pass through
 * StringUtil.normalize, including the status, amounts and payment type; coordinates come from
 * optDouble and are NaN when missing.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class Order {

	public String orderNo;
	public String storeName;
	public String orderStatus;
	public String storeAddr;
	public Double storeLng;
	public Double storeLat;
	public String storePhone;
	public String orderTime;
	public String sendTime;
	public String userAddr;
	public String userPhone;
	public String consignee;
	public Double userLng;
	public Double userLat;
	public String orderAmount;
	public String payAmount;
	public String payType;
	public String expressFee;
	public String discount;
	public String orderReason;
	public String orderRemark;
	public String orderType;

	/**
	 * Keys are matched exactly as written here.
	 */
	public Order(JSONObject json) {
		this.orderNo = StringUtil.normalize(json.optString("OrderNo"));
		this.storeName = StringUtil.normalize(json.optString("StoreName"));
		this.orderStatus = StringUtil.normalize(json.optString("OrderStatus"));
		this.storeAddr = StringUtil.normalize(json.optString("StoreAddr"));

		// Store coordinates are boxed from optDouble, so NaN rather than null when missing.
		this.storeLng = json.optDouble("StoreLng");
		this.storeLat = json.optDouble("StoreLat");

		this.storePhone = StringUtil.normalize(json.optString("StorePhone"));
		this.orderTime = StringUtil.normalize(json.optString("OrderTime"));
		this.sendTime = StringUtil.normalize(json.optString("SendTime"));

		this.userAddr = StringUtil.normalize(json.optString("UserAddr"));
		// Read from "Userphone" with a lower-case p.
		this.userPhone = StringUtil.normalize(json.optString("Userphone"));
		this.consignee = StringUtil.normalize(json.optString("Consignee"));

		// User coordinates, like the store's, are NaN rather than null when missing.
		this.userLat = json.optDouble("UserLat");
		this.userLng = json.optDouble("UserLng");

		// Amounts stay text; no numeric parsing is done.
		this.orderAmount = StringUtil.normalize(json.optString("OrderAmount"));
		this.payAmount = StringUtil.normalize(json.optString("PayAmount"));
		this.payType = StringUtil.normalize(json.optString("PayType"));

		this.expressFee = StringUtil.normalize(json.optString("ExpressFee"));
		this.discount = StringUtil.normalize(json.optString("Discount"));
		this.orderReason = StringUtil.normalize(json.optString("OrderReason"));

		this.orderRemark = StringUtil.normalize(json.optString("OrderRemark"));
		this.orderType = StringUtil.normalize(json.optString("OrderType"));
	}
}
