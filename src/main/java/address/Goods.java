/*
 * Holds one goods entry read from a JSON object, with prices kept as text.
 */
package address;

import java.io.Serializable;

import org.json.JSONObject;

public class Goods implements Serializable
{
	public String goodsName;
	public String goodsImg;
	public int channelId;
	public String brand;
	public int storeGoodsId;
	public int favoriteId;
	public String description;
	public String goodsPrice;
	public String marketPrice;
	public int storeId;
	public Double rating;
	public String category;
	public String goodsId;
	public boolean onSale;

	/**
	 * Reads name, image, the channel, store, store-goods and favorite ids and both prices; any id
	 * whose key is missing becomes 0, and unread fields keep their defaults.
	 */
	public Goods(JSONObject obj)
	{
		super();
		this.goodsName = obj.optString("GoodsName");
		this.goodsImg = obj.optString("GoodsImg");
		this.channelId = obj.optInt("ChannelID");
		this.storeId = obj.optInt("StoreID");
		this.storeGoodsId = obj.optInt("StoreGoodsID");
		// Comes from the key "GoodsFavoriteID".
		this.favoriteId = obj.optInt("GoodsFavoriteID");
		this.goodsPrice = obj.optString("GoodsPrice");
		this.marketPrice = obj.optString("MarketPrice");
	}
}
