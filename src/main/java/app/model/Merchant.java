/*
 * Holds one merchant, built empty or read from a JSON object with upper-case keys. Text fields
 * pass through StringUtil.normalize; ints and boxed Integers come from optInt and are 0 when
 * missing, while discount and avgScore come from optDouble and are NaN when missing.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class Merchant {
                         
	public int id;//商家id MERCHANT_ID
	public String name;//商家名 NAME
	public String address;//地址 ADDRESS
	/**
	 * Read from the key spelled "LONGTITUDE"; both coordinates stay as text.
	 */
	public String longitude;//经度 LONGTITUDE
	public String latitude;//纬度 LATITUDE
	public int partnerId;//		合作码 PARTNER_ID
	/**
	 * NaN, not null, when the key is missing.
	 */
	public Double discount;//		折扣 DISCOUNT
	/**
	 * Boxed from optInt, so 0 rather than null after the JSON constructor.
	 */
	public Integer distance;//		距离 DISTANCE
	public int cityId;//		 	城市Id CITY_ID
	public int areaId;//	 		商圈Id AREA_ID
	/**
	 * The float cast of optDouble keeps NaN when the key is missing.
	 */
	public float avgScore;//	平均评分AVG_SCORE
	public String cuisineName;//	菜系名CUISINE_NAME
	public String imagePath;//	商家图片路径IMAGEPATH
	public String imageExt;//		商家图片类型IMAGEEXT
	public String busRoute;//		商家公交路线BUS_ROUTE
	public String memo;//		 	商家备注
	public String driveRoute;//	商家行车路线 DRIVE_ROUTE
	public int isBox;//		 	是否包房 IS_BOX
	public int boxs;//		 		包房数量BOXS
	public String preference ;//商家优惠信息PREFERENCE
	public String avgConsume;//	平均消费AVGCONSUME
	public int isAgreement;//		是否签署协议IS_AGREEMENT
	public int isPark;//		 	是否有停车场IS_PARK
	public int typeId;//		 	类型IdTYPEID
	public String areaName;//	所在商圈名AREANAME
	public Integer merchantStatus;// 商家状态 MERCHANT_STATUS

	/**
	 * Leaves boxed fields such as discount, distance and merchantStatus null, so readers must
	 * handle null here.
	 */
	public Merchant() {

	}

	/**
	 * Each key is matched exactly, including its spelling and case.
	 */
	public Merchant(JSONObject json) {
		this.id = json.optInt("MERCHANT_ID");
		this.name = StringUtil.normalize(json.optString("NAME"));
		this.address = StringUtil.normalize(json.optString("ADDRESS"));
		this.longitude = StringUtil.normalize(json.optString("LONGTITUDE"));
		this.latitude = StringUtil.normalize(json.optString("LATITUDE"));
		this.partnerId = json.optInt("PARTNER_ID");
		this.discount = json.optDouble("DISCOUNT");
		this.distance = json.optInt("DISTANCE");
		this.cityId = json.optInt("CITY_ID");
		this.areaId = json.optInt("AREA_ID");
		this.avgScore = (float) json.optDouble("AVG_SCORE");
		this.cuisineName = StringUtil.normalize(json.optString("CUISINE_NAME"));
		this.imagePath = StringUtil.normalize(json.optString("IMAGEPATH"));
		this.imageExt = StringUtil.normalize(json.optString("IMAGEEXT"));
		this.busRoute = StringUtil.normalize(json.optString("BUS_ROUTE"));
		// Read from "MEMO".
		this.memo = StringUtil.normalize(json.optString("MEMO"));
		this.driveRoute = StringUtil.normalize(json.optString("DRIVE_ROUTE"));
		this.isBox = json.optInt("IS_BOX");
		this.boxs = json.optInt("BOXS");
		this.avgConsume = StringUtil.normalize(json.optString("AVGCONSUME"));
		this.preference = StringUtil.normalize(json.optString("PREFERENCE"));
		this.isPark = json.optInt("IS_PARK");
		this.isAgreement = json.optInt("IS_AGREEMENT");
		this.typeId = json.optInt("TYPEID");
		this.areaName = StringUtil.normalize(json.optString("AREANAME"));
		// Boxed from optInt, so 0 when missing.
		this.merchantStatus = json.optInt("MERCHANT_STATUS");

	}

}
