package app.model;

/**
 * Plain holder with no parsing; every field starts as null.
 */
public class OrderRecord2 {
	/** 时间. */
	public String time;
	/** 订单号. */
	public String orderNo;
	/** 备注. */
	public String remark;
	/** 选项. */
	public LabelValue option;
	/** 价格. */
	public String amount;
	/** 订单状态. */
	public String status;
}
