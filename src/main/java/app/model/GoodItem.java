/*
 * Serializable goods entry with class, class name, name and price; parseList turns a JSON array
 * into a list by calling fromJson on each element.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品
 */
public class GoodItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodClass;
	private String goodClassName;
	private String goodName;
	private Double goodPrice;

	public String getGoodClass() {
		return goodClass;
	}

	public void setGoodClass(String goodClass) {
		this.goodClass = goodClass;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public Double getGoodPrice() {
		return goodPrice;
	}

	public void setGoodPrice(Double goodPrice) {
		this.goodPrice = goodPrice;
	}

	public String getGoodClassName() {
		return goodClassName;
	}

	public void setGoodClassName(String goodClassName) {
		this.goodClassName = goodClassName;
	}

	/**
	 * Returns an empty list, never null, for a null or empty array; an element whose read throws
	 * JSONException is printed and skipped, so the result can be shorter than the array.
	 */
	public static ArrayList parseList(JSONArray jsonArray) {
		ArrayList list = new ArrayList();

		if (jsonArray == null || jsonArray.length() <= 0) {
			return list;
		}

		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jo = (JSONObject) jsonArray.get(i);
				list.add(fromJson(jo));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * optString gives "" for absent keys; optDouble gives NaN for an absent or non-numeric
	 * GoodPrice, boxed into a non-null Double.
	 */
	public static GoodItem fromJson(JSONObject jo) {
		GoodItem spec = new GoodItem();
		spec.setGoodClass(jo.optString("GoodClass"));
		spec.setGoodName(jo.optString("GoodName"));
		spec.setGoodClassName(jo.optString("GoodClassName"));
		spec.setGoodPrice(jo.optDouble("GoodPrice"));
		return spec;
	}
}
