/*
 * Holds one line of goods in an order as cleaned strings read from JSON.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class OrderGoods {
	public String quantity;
	public String goodId;
	public String realPrice;
	public String goodsCode;
	public String goodsClass;
	public String goodName;
	
public OrderGoods(JSONObject json){
	goodId = StringUtil.clean(json.optString("GoodId"));
	goodName = StringUtil.clean(json.optString("GoodName"));
	realPrice = StringUtil.clean(json.optString("RealPrice"));
	// goodsCode is not filled by this constructor, so it stays null.
	quantity = StringUtil.clean(json.optString("Quantity"));
	goodsClass = StringUtil.clean(json.optString("GoodsClass"));
}	
}
