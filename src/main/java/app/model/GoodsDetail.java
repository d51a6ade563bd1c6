/*
 * Serializable bean for one goods entry: name, image, description, price, sales, stock, store and
 * channel ids, purchase limit, unit, enabled state, remark, order type and a selection flag.
 * Nothing is parsed here, so every field holds its Java default (0, false or null) until a setter
 * runs.
 */
package app.model;

import java.io.Serializable;

/**
 * 商品详情
 */
public class GoodsDetail implements Serializable {

	/**
	 * Fixed so a serialized instance still reads back after recompiling, as long as field changes
	 * stay compatible; changing this value breaks reading previously serialized data.
	 */
	private static final long serialVersionUID = 1L;

	/**名称*/
	private String name;
	/**图片地址*/
	private String imageUrl;
	/**描述*/
	private String description;
	/**价格*/
	private double price;
	/**销售量*/
	private int sales;
	/**库存*/
	private int stock;

	/**店铺ID*/
	private int storeId;
	/**频道ID*/
	private int channelId;
	
	/**
	 * Not tied to any server field; it defaults to false, changes only through setSelected, and is
	 * serialized with the rest.
	 */
	private boolean selected;
	
	/**最大购买*/
	private int maxBuy;
	
	/**单位*/
	private String unit;

	/**是否可用*/
	private boolean enabled;
	/**备注*/
	private String remark;
	/**订单类型ID*/
	private int orderType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * price is a primitive double, so it is never null; an unset price reads as 0.0.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getSales() {
		return sales;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getMaxBuy() {
		return maxBuy;
	}

	public void setMaxBuy(int maxBuy) {
		this.maxBuy = maxBuy;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
}
