/*
 * Holds the full profile of one store read from JSON, from identity and location to delivery
 * terms, ratings and raw arrays of basic data, goods and activities. It implements Serializable,
 * but JSONArray does not, so the three array fields are transient. A custom writeObject and
 * readObject pair carries those arrays as JSON text after the default fields, writing and reading
 * them in one fixed order that both methods must keep in step.
 */
package app.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

import app.util.StringUtils;

public class StoreDetail implements Serializable{

	private static final long serialVersionUID = 1L;

	public int id;
	public int areaId;
	public int channelId;
	public int isNew;
	public String channelName;
	public String storeName;
	
	/**
	 * 品类名称
	 */
	public String className;
	public int cityId;
	public int actIconPosition;
	public String storeActIcon;
	
	/**
	 * 营业状态 */
	public int businessStatus;
	public String address;
	
	public String money;
	public String sendPrice;
	/**
	 * 配送费
	 */
	public String deliveryFee;
	/**
	 * 配送时间 说明
	 */
	public String deliveryTime;
	/**
	 * 月售量
	 */
	public int monthSaleNum;
	/**
	 * 营业时间
	 */
	public String businessHour;
	/**
	 * 特色菜
	 */
	public String cuisine;
	/**
	 * 距离
	 */
	public Integer distance;
	/**
	 * 评价
	 */
	public Float totalScore;
	
	public String logo;
	public String bigImg;
	public Double discount;
	/**
	 * 是否打包
	 */
	public int isBox;
	public Double longitude;
	public Double latitude;
	public int isAgreement;
	public String areaName;
	public int merchantType;
	public Boolean collect;
	public transient JSONArray basicData;
	public String storeDesc;
	public int deliveryType;
	public String deliveryTimeText;
	public transient JSONArray goodsList;
	public transient JSONArray activityList;
	
	public StoreDetail(){
		
	}
	public StoreDetail(JSONObject json){
		this.id = json.optInt("ID");
		this.areaId = json.optInt("AreaID");
		this.channelId = json.optInt("ChannelID");
		this.isNew = json.optInt("IsNew");
		this.channelName = StringUtil.clean(json.optString("ChannelName"));
		this.storeName = StringUtil.clean(json.optString("StoreName"));
		this.className = StringUtil.clean(json.optString("ClassName"));
		this.cityId = json.optInt("CityID");
		this.actIconPosition = json.optInt("ActIconPosi");
		this.storeActIcon = StringUtil.clean(json.optString("StoreActIcon"));
		
		// BussinessStatus is read when that key yields non-empty text, and BusinessStatus is read
		// otherwise, so either key fills the field; if both are missing the result is 0.
		if(StringUtils.isEmpty(json.optString("BussinessStatus"))){
			this.businessStatus = json.optInt("BusinessStatus");
		}else{
			this.businessStatus = json.optInt("BussinessStatus");
		}
		
		this.address = StringUtil.clean(json.optString("Address"));
		this.money = StringUtil.clean(json.optString("Money"));
		this.sendPrice = StringUtil.clean(json.optString("SendPrice"));
		this.deliveryFee = StringUtil.clean(json.optString("DeliveryFee"));
		this.deliveryTime = StringUtil.clean(json.optString("DeliveryTime"));
		this.monthSaleNum = json.optInt("MonthSaleNum");
		this.businessHour = StringUtil.clean(json.optString("BusinessHour"));
		this.cuisine = StringUtil.clean(json.optString("cuisine"));
		// Distance becomes 0 when absent; TotalScore is narrowed from double to float, and a
		// missing score gives NaN.
		this.distance = json.optInt("Distance");
		this.totalScore = (float) json.optDouble("TotalScore");
		this.logo = StringUtil.clean(json.optString("Logo"));
		this.bigImg = StringUtil.clean(json.optString("BigImg"));
		this.discount = json.optDouble("discount");
		this.isBox = json.optInt("isBox");
		// The longitude comes from the key longtitude exactly as spelled here; both coordinates
		// become NaN when absent.
		this.longitude = json.optDouble("longtitude");
		this.latitude = json.optDouble("latitude");
		this.isAgreement = json.optInt("isAgreement");
		this.areaName = StringUtil.clean(json.optString("areaName"));
		this.merchantType = json.optInt("merchantType");
		this.collect = json.optBoolean("Collect");
		// The three arrays are kept as raw JSONArray objects, each null when its key is absent or
		// not an array.
		this.basicData = json.optJSONArray("LBasicData");
		this.storeDesc = StringUtil.clean(json.optString("StoreDesc"));
		this.deliveryType = json.optInt("DeliveryType");
		// deliveryTime and deliveryTimeText are both read from DeliveryTime, so after this
		// constructor they hold the same cleaned text.
		this.deliveryTimeText = StringUtil.clean(json.optString("DeliveryTime"));
		this.goodsList = json.optJSONArray("GoodsList");
		this.activityList = json.optJSONArray("ActivityList");
	}
	/**
	 * Writes the non-transient fields first, then each transient array as its JSON string, or null
	 * when that array is null.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(basicData == null ? null : basicData.toString());
		out.writeObject(goodsList == null ? null : goodsList.toString());
		out.writeObject(activityList == null ? null : activityList.toString());
	}
	/**
	 * Reads back in the order writeObject used: default fields, then the basicData, goodsList and
	 * activityList strings; changing one method's order without the other would put arrays in the
	 * wrong fields.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this.basicData = toJSONArray((String) in.readObject());
		this.goodsList = toJSONArray((String) in.readObject());
		this.activityList = toJSONArray((String) in.readObject());
	}
	/**
	 * Maps null text back to a null array, and turns text that is not valid JSON array syntax into
	 * an IOException so that reading the stream fails.
	 */
	private static JSONArray toJSONArray(String text) throws IOException {
		if (text == null) {
			return null;
		}
		try {
			return new JSONArray(text);
		} catch (JSONException e) {
			throw new IOException(e.getMessage());
		}
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	
}
