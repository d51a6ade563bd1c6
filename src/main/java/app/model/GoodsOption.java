/*
 * Holds one purchasable option of a goods item: its option list, id, text price and stock and sale
 * limits.
 */
package app.model;

import org.json.JSONObject;

public class GoodsOption {

	public int id;
	public int stockNum;
	public int maxSaleNum;
	public int minSaleNum;
	public String price;
	public String optionList;

	/**
	 * Counts and limits become 0 when their keys are missing; price is taken from "GoodsPrice".
	 */
	public GoodsOption(JSONObject json) {
		super();
		this.optionList = json.optString("OptionList");
		this.id = json.optInt("ID");
		this.price = json.optString("GoodsPrice");
		this.maxSaleNum = json.optInt("MaxSaleNum");
		this.minSaleNum = json.optInt("MinSaleNum");
		this.stockNum = json.optInt("StockNum");
	}

}
