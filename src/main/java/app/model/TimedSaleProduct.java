/*
 * Reads a time-limited sale product from JSON and works out how long the sale runs. The
 * constructor stores StartDate and EndDate first, then calls computeDuration, which parses both
 * and splits their difference into days, hours and minutes.
 */
package app.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 限时抢购商品
 */
public class TimedSaleProduct {
	public String endDate;
	public String startDate;
	public String goodsName;
	public int id;
	public String image;
	public int channelId;
	public int storeId;
	public String storeName;
	public long[] duration;
	public String goodsPrice;
	public int stockNum;
	public int maxSaleNum;
	public int minSaleNum;
	public int saleNum;
	public int typeId;
	public String marketPrice;

	public TimedSaleProduct( JSONObject jo ) {
		this.id = jo.optInt( "ID" );
		this.storeId = jo.optInt( "StoreID" );
		this.channelId = jo.optInt( "ChannelID" );
		this.saleNum = jo.optInt( "SaleNum" );
		this.goodsPrice = jo.optString( "GoodsPrice" );
		this.marketPrice = jo.optString( "MarketPrice" );
		this.storeName = jo.optString( "StoreName" );
		this.goodsName = jo.optString( "GoodsName" );
		this.image = jo.optString( "Img1" );
		this.startDate = jo.optString( "StartDate" );
		this.endDate = jo.optString( "EndDate" );
		// Must follow the two date assignments, since computeDuration reads startDate and endDate
		// from the fields.
		this.duration = computeDuration();
		this.maxSaleNum = jo.optInt( "MaxSaleNum" );
		this.minSaleNum = jo.optInt( "MinSaleNum" );
		this.typeId = jo.optInt( "TypeID" );
		this.stockNum = jo.optInt( "StockNum" );
	}

	/**
	 * 计算持续时间，天、时、分
	 *
	 * @return the long[]
	 */
	private long[] computeDuration() {
		long[] tmpDuration = null;
		// Each date must match this pattern from its start; an empty or differently formatted
		// value makes parse throw, the exception is swallowed, and duration stays null.
		DateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		try {
			Date endDateTime = sdf.parse( this.endDate );
			Date startDateTime = sdf.parse( this.startDate );
			long diffInMillis = endDateTime.getTime() - startDateTime.getTime();
			// Example: 90,061,000 ms gives 1 day, the remaining 3,661,000 ms give 1 hour, then
			// 61,000 ms give 1 minute; leftover seconds are dropped, and an end before the start
			// gives negative parts.
			long day = diffInMillis / (24 * 60 * 60 * 1000);
			long hour = (diffInMillis - (day * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
			long minute = (diffInMillis - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) / (60 * 1000);

			tmpDuration = new long[4];
			tmpDuration[0] = day;
			tmpDuration[1] = hour;
			tmpDuration[2] = minute;
			tmpDuration[3] = 1;
		} catch (Exception e) {
		}
		this.duration = tmpDuration;
		return tmpDuration;
	}
}
