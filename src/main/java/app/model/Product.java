/*
 * Holds one product read from a JSON object, with a small image path built from the picture path
 * and name.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class Product {

	public String pictureName;
	public String picturePath;
	public String smallImage;

	public String name;
	public String creator;
	public String price;
	public String provider;

	public Integer productId;
	public Integer recommendTimes;

	/**
	 * Leaves every field null.
	 */
	public Product() {
	}

	public Product(JSONObject json) {
		this.picturePath = StringUtil.normalize(json.optString("picturePath"));
		this.pictureName = StringUtil.normalize(json.optString("pictureName"));
		// Joins path, "small" and name with no separator, e.g. "/img/" + "small" + "a.jpg" gives
		// "/img/smalla.jpg"; it must follow the two reads above.
		this.smallImage = this.picturePath + "small" + this.pictureName;
		this.name = StringUtil.normalize(json.optString("name"));
		this.creator = StringUtil.normalize(json.optString("creator"));
		this.price = StringUtil.normalize(json.optString("price"));
		this.provider = StringUtil.normalize(json.optString("provider"));
		// Boxed from optInt, so 0 when missing.
		this.recommendTimes = json.optInt("recommendTimes");
		this.productId = json.optInt("productID");
	}
}
