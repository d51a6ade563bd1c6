/*
 * Pairs a goods item with its category and a count. The constructor takes all three, and no check
 * ties the count to the item's own count, minCount or maxCount.
 */
package app.shop;

public class GoodsSelection {
	public GoodsItem goods;
	public CategoryInfo category;
	public int count;

	public CategoryInfo getCategory() {
		return category;
	}

	public void setCategory(CategoryInfo category) {
		this.category = category;
	}

	public GoodsItem getGoods() {
		return goods;
	}

	public void setGoods(GoodsItem goods) {
		this.goods = goods;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public GoodsSelection(GoodsItem item, CategoryInfo categoryInfo, int count) {
		this.goods = item;
		this.category = categoryInfo;
		this.count = count;
	}
}
