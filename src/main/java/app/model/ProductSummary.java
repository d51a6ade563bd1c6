/*
 * Reads a product summary for a listing from JSON: goods name, image and prices, store name and
 * id, channel id, distance, sale count and activity id.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 商品概要
 */
public class ProductSummary {
	public String activeId;
	public int channelId;
	public String distance;
	public String goodsImage;
	public String goodsName;
	public String goodsPrice;
	public String marketPrice;
	public int saleNum;
	public String storeName;
	public int storeId;

	public ProductSummary( JSONObject jo ) {
		// Each string passes through StringUtil.nullToEmpty after optString, and numeric fields
		// come from optInt, so absent ids and counts read as 0; ActiveID and Distance stay as
		// text.
		this.activeId = StringUtil.nullToEmpty( jo.optString( "ActiveID" ) );
		this.channelId = jo.optInt( "ChannelID" );
		this.distance = StringUtil.nullToEmpty( jo.optString( "Distance" ) );
		this.goodsImage = StringUtil.nullToEmpty( jo.optString( "GoodsImg" ) );
		this.goodsName = StringUtil.nullToEmpty( jo.optString( "GoodsName" ) );
		this.goodsPrice = StringUtil.nullToEmpty( jo.optString( "GoodsPrice" ) );
		this.marketPrice = StringUtil.nullToEmpty( jo.optString( "MarketPrice" ) );
		this.storeName = StringUtil.nullToEmpty( jo.optString( "StoreName" ) );
		this.saleNum = jo.optInt( "SaleNum" );
		this.storeId = jo.optInt( "StoreID" );
	}

}
