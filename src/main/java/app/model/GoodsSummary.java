/*
 * Holds a goods title, quantity, image and price, all as text.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class GoodsSummary {

	public String title;
	public String quantity;
	public String image;
	public String realPrice;

	/**
	 * Keys mix underscores and capitals ("Goods_title", "Real_Price") and must match exactly; each
	 * value goes through StringUtil.normalize.
	 */
	public GoodsSummary(JSONObject obj) {
		super();
		this.title = StringUtil.normalize(obj.optString("Goods_title"));
		this.quantity = StringUtil.normalize(obj.optString("Quantity"));
		this.image = StringUtil.normalize(obj.optString("Goods_img"));
		this.realPrice = StringUtil.normalize(obj.optString("Real_Price"));
	}
}
