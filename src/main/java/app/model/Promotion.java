/*
 * Holds one promotion read from a JSON object and, at construction, splits the time from its start
 * date to its end date into days, hours and minutes.
 */
package app.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Promotion {
	public int channelId;
	public int storeId;
	public int goodsId;
	public String goodName;
	public String startDate;
	public String endDate;
	public String goodPrice;
	public String marketPrice;
	public String goodImg;
	public int saleNum;

	/**
	 * 活动类型
	 */
	public int typeID;

	public Promotion(JSONObject json) {
		this.channelId = json.optInt("ChannelId");
		this.goodsId = json.optInt("StoreGoodsID");
		this.storeId = json.optInt("StoreId");
		this.goodName = json.optString("GoodName");
		this.goodPrice = json.optString("GoodPrice");
		this.marketPrice = json.optString("MarketPrice");
		this.startDate = json.optString("StartDate");
		this.endDate = json.optString("EndDate");
		this.goodImg = json.optString("GoodImg");
		this.saleNum = json.optInt("SaleNum");
		this.typeID = json.optInt("TypeID");
		// Must run last, after startDate and endDate are set, since the duration is computed from
		// them.
		this.durations = this.calculateDuration();
	}

	/**
	 * Null when either date fails to parse; otherwise the fourth value is always 1.
	 */
	public long[] durations;//[days, hours, minutes, isValid]

	private long[] calculateDuration() {
		// Both dates must match this pattern.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date enddate = null;
		try {
			enddate = format.parse(this.endDate);
			Date nowdate = format.parse(this.startDate);
			// Measures start to end, not from now; an end before the start gives negative parts.
			long l = enddate.getTime() - nowdate.getTime();
			// For 90061000 ms: 1 day, then 3661000 ms gives 1 hour, then 61000 ms gives 1 minute;
			// leftover seconds are dropped.
			long day = l / (24 * 60 * 60 * 1000);
			long hour = (l - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
			long min = (l - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
			return new long[] { day, hour, min, 1 };
		} catch (Exception e) {
			

		}

		// Reached when any step throws, such as an empty or badly formatted date.
		return null;
	}
}
