package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Plain holder with no parsing; every field starts as null. Gson fills it from a map service's
 * place suggestion: its city, name, location and district.
 */
public class OrderRecord2 {
	/** 时间; a suggestion's city. */
	@SerializedName("city")
	public String time;
	/** 订单号; a suggestion's place name. */
	@SerializedName("name")
	public String orderNo;
	/** 备注. */
	public String remark;
	/** 选项; a suggestion's location. */
	@SerializedName("location")
	public LabelValue option;
	/** 价格. */
	public String amount;
	/** 订单状态; a suggestion's district. */
	@SerializedName("district")
	public String status;
}
