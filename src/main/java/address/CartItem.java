/*
 * Holds one cart line read from a JSON object, with a selection flag kept as an int behind a
 * getter and setter.
 */
package address;

import java.io.Serializable;

import org.json.JSONObject;

public class CartItem implements Serializable {
	public int id;
	public int chid;
	public String img1;
	public String title;
	public String parmName;
	public String parmList;
	public String brand;
	public String model;
	public String color;
	public String origin;
	public String size;
	public String weight;
	public int storeId;
	public int selected;
	public int num;
	public String price;
	public String unit;

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	/**
	 * Reads only the image, title, parameter, price, quantity and id keys; brand, model, color,
	 * origin, size, weight and unit stay null, and selected starts at 0.
	 */
	public CartItem(JSONObject obj) {
		super();
		this.img1 = obj.optString("Img1");
		this.title = obj.optString("Title");
		this.parmName = obj.optString("ParmName");
		this.parmList = obj.optString("ParmList");
		// Price stays the text found in the JSON.
		this.price = obj.optString("Price");
		this.num = obj.optInt("Num");
		this.id = obj.optInt("ID");
		this.chid = obj.optInt("Chid");
		this.storeId = obj.optInt("StoreID");
	}

}
