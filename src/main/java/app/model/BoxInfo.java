/*
 * Maps one box record with upper-case, underscore-separated keys onto public fields; the empty
 * constructor leaves ints 0 and strings null for callers that fill fields by hand.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 包厢信息
 */
public class BoxInfo {
	public int boxId;
	/** 名称. */
	public String boxName;
	/** 类型. */
	public String boxType;
	/** 楼层. */
	public int floor;
	/** 座位型号. */
	public String seatType;
	/** 最低消费. */
	public String lowestConsume;
	/** 是否有厕所. */
	public int hasToilet;
	/** 打牌桌数. */
	public int playTable;
	/** 休闲区域. */
	public int restArea;
	/** 图片路径. */
	public String imagePath;
	/** 状态. */
	public int status;

	public BoxInfo() {
	}

	/**
	 * Every int field comes from optInt, so an absent or non-numeric key yields 0; each string
	 * goes through StringUtil.nullToEmpty after optString.
	 */
	public BoxInfo( JSONObject jo ) {
		this.merchantId = jo.optInt( "MERCHANT_ID" );
		this.boxId = jo.optInt( "BOX_ID" );
		this.boxName = StringUtil.nullToEmpty( jo.optString( "BOX_NAME" ) );
		this.boxType = StringUtil.nullToEmpty( jo.optString( "BOX_TYPE" ) );
		this.floor = jo.optInt( "BOX_FLOOR" );
		this.seatType = StringUtil.nullToEmpty( jo.optString( "SEAT_TYPE" ) );
		this.lowestConsume = StringUtil.nullToEmpty( jo.optString( "LOWEST_CONSUME" ) );
		this.hasToilet = jo.optInt( "HAS_TOILET" );
		this.playTable = jo.optInt( "PLAY_TABLE" );
		this.restArea = jo.optInt( "REST_AREA" );
		this.imagePath = StringUtil.nullToEmpty( jo.optString( "IMAGE_PATH" ) );
		this.status = jo.optInt( "STATUS" );
	}
	/**
	 * Set only by the JSON constructor, from MERCHANT_ID.
	 */
	public int merchantId;
}
