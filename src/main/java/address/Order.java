/*
 * Holds one order as read from a JSON object, with money and time values kept as text and channel,
 * store, payment type and status as ints. The constructor fills sixteen fields by exact key; every
 * field declared after deliveryType is left null by it and must be assigned elsewhere.
 */
package address;

import java.io.Serializable;

import org.json.JSONObject;

public class Order implements Serializable
{
	public String linkTell;
	//联系电话
	public String storeName;
	//商家名称
	public String orderMoney;
	//订单总额
	public String orderNo;
	//订单号
	public String tradeNo;
	//交易号
	public int channelId;
	/**
	 * Read with optInt, so 0 when the key is missing.
	 */
	public int storeId;
	//商家号编码
	public int payType;
	//支付方式
	public String receiveUser;
	/**
	 * Receiver phone and address are read from their own keys, separate from linkTell and
	 * linkAddress.
	 */
	public String receiveTell;
	public String receiveAddress;
	/**
	 * A numeric status code from "OrderStatus"; 0 when missing.
	 */
	public int orderStatus;
	//订单状态
	public String addTime;
	public String sendTime;
	public String orderRemark;
	//订单备注
	public String deliveryType;
	//送货方式
	public String payTime;
	//付款时间
	public String linkAddress;
	//地址
	public String payAddress;
	/**
	 * Kept as text, unlike the int orderStatus.
	 */
	public String payStatus;
	//付款状态
	public String expressNo;
	//配送单号
	public String expressCompany;
	//配送商家
	public String storeAddress;
	//商家地址
	public String cancelReason;
	public String goodsCount;
	//商品种数
	public String userName;
	public String storePhone;
	//商家电话
	public String logisticsStatus;
	public String userPhone;
	public String discount;
	//优惠金额
	public String payAmount;
	//支付金额
	public String finishTime;
	public String refundReason;
	public String couponCode;
	public String storeLogo;
	//商家LOGO
	public String orderAmount;
	//订单金额
	public String expressFee;
	//运费
	public String remark;
	public String invoiceTitle;
	public String postCode2;
	public String invoiceNo;
	public String contactName;

	/**
	 * Uses opt getters throughout, so a missing key gives an empty string or 0 instead of an
	 * exception.
	 */
	public Order(JSONObject obj)
	{
		super();
		this.linkTell = obj.optString("LinkTell");
		this.storeName = obj.optString("StoreName");
		this.orderMoney = obj.optString("OrderMoney");
		this.orderNo = obj.optString("OrderNo");
		this.tradeNo = obj.optString("TradeNo");
		this.channelId = obj.optInt("ChannelID");
		this.storeId = obj.optInt("StoreID");
		// Payment type is numeric here; 0 when the key is missing.
		this.payType = obj.optInt("PayType");
		this.receiveUser = obj.optString("ReceiveUser");
		this.receiveTell = obj.optString("ReceiveTell");
		this.receiveAddress = obj.optString("ReceiveAddress");
		this.orderStatus = obj.optInt("OrderStatus");
		this.addTime = obj.optString("AddTime");
		this.sendTime = obj.optString("SendTime");
		this.orderRemark = obj.optString("OrderRemark");
		this.deliveryType = obj.optString("DeliveryType");
	}
}
