/*
 * Reads one promoted product from JSON; ids default to 0 when absent, and both prices stay as the
 * server's text.
 */
package app.model;

import org.json.JSONObject;

/**
 * 商品促销
 */
public class ProductPromo {
	public String goodsPrice;
	public String goodsName;
	public int id;
	public String image;
	public String marketPrice;
	public int channelId;
	public int storeId;
	public String storeName;

	public ProductPromo( JSONObject jo ) {
		// Kept as strings, so any formatting or arithmetic on prices happens wherever they are
		// used.
		this.goodsPrice = jo.optString( "GoodsPrice" );
		this.marketPrice = jo.optString( "MarketPrice" );
		this.storeId = jo.optInt( "StoreID" );
		this.channelId = jo.optInt( "ChannelID" );
		this.id = jo.optInt( "ID" );
		this.image = jo.optString( "Img1" );
		this.goodsName = jo.optString( "GoodsName" );
	}
}
