/*
 * Serializable record of one goods entry with public fields, a few of which also have accessors.
 * Its two field-setting constructors fill different subsets. One takes weight, level and status
 * and sets selected to 0; the other takes selected and leaves weight, level and status null.
 * Neither sets title, image, spec, count or amount.
 */
package app.shop;

import java.io.Serializable;

public class GoodsItem implements Serializable {
	/**
	 * With a fixed version ID, Java serialization does not derive one from the class shape, so
	 * adding fields keeps older serialized instances readable.
	 */
	private static final long serialVersionUID = 1L;
	public String title;
	public String label;
	public String unit;
	public String image;
	public Integer status;
	public String spec;
	public Integer minCount;
	public String code;
	/**
	 * count and amount are primitives, so they default to 0 rather than null, unlike the Integer
	 * fields.
	 */
	public int count;
	public int amount;
	public Integer goodsId;
	public String remark;
	public Integer discount;
	public Integer stock;
	public Integer shopId;
	public Integer sales;
	public String category;
	public Integer selected;
	public Integer maxCount;
	public Integer weight;
	public Integer level;

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Integer getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Leaves every field at its default: null for the object and Integer fields, and 0 for count
	 * and amount.
	 */
	public GoodsItem() {

	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public Integer getMinCount() {
		return minCount;
	}

	public void setMinCount(Integer minCount) {
		this.minCount = minCount;
	}

	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public GoodsItem(Integer shopId, Integer goodsId, Integer discount, Integer stock, String code,
			String label, String unit, String category, Integer minCount, Integer maxCount, Integer sales,
			String remark, Integer weight, Integer level, Integer status) {
		super();
		this.remark = remark;
		this.discount = discount;
		this.stock = stock;
		this.unit = unit;
		this.label = label;
		this.shopId = shopId;
		this.goodsId = goodsId;
		this.sales = sales;
		this.code = code;
		this.category = category;
		this.minCount = minCount;
		this.maxCount = maxCount;
		// selected is not a parameter here; it is set to 0 whatever the caller passes in.
		this.selected = 0;
		this.weight = weight;
		this.level = level;
		this.status = status;
	}
	
	/**
	 * Callers that use this constructor get null from getWeight, getLevel and getStatus until the
	 * setters are called.
	 */
	public GoodsItem(Integer shopId, Integer goodsId, Integer discount,
			Integer stock, String code, String label, String unit,
			String category, Integer minCount, Integer maxCount, Integer sales,
			String remark, Integer selected) {

		this.remark = remark;
		this.discount = discount;
		this.stock = stock;
		this.unit = unit;
		this.label = label;
		this.shopId = shopId;
		this.goodsId = goodsId;
		this.sales = sales;
		this.code = code;
		this.category = category;
		this.minCount = minCount;
		this.maxCount = maxCount;
		this.selected = selected;
	}

}
