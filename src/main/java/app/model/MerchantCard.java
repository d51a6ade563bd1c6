/*
 * Holds one merchant membership card read from a JSON object with camel-case keys.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class MerchantCard {  

	/**
	 * These Integer fields are boxed from optInt, so they hold 0 rather than null when a key is
	 * missing.
	 */
	public Integer cardId;//		卡ID
	public Integer merchantId;//	商家ID
	public Integer merchantType;//	卡类型
	public Integer settingId;//	标准卡类型
	public String levelName;//		等级名
	public String name;//		卡的名字
	public String tempPath;//		卡的模板路径
	public String memo;// 		卡的介绍
	public Integer pointsProportion;//		积分比例
	public String discountInfo;//入会优惠

	/**
	 * Text fields pass through StringUtil.normalize; card and merchant ids come from
	 * "merchantCardID" and "merchantID".
	 */
	public MerchantCard(JSONObject json) {
		this.cardId = json.optInt("merchantCardID");
		this.tempPath = StringUtil.normalize(json.optString("tempPath"));
		this.memo = StringUtil.normalize(json.optString("memo"));
		this.discountInfo = StringUtil.normalize(json.optString("discountInfo"));
		this.settingId = json.optInt("settingID");
		this.merchantType = json.optInt("merchantType");
		this.merchantId = json.optInt("merchantID");
		this.name = StringUtil.normalize(json.optString("name"));
		this.levelName = StringUtil.normalize(json.optString("levelName"));
		this.pointsProportion = json.optInt("pointsProportion");
	}
}
