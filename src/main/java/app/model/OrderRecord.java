/*
 * Parses order records holding an order number, a paid amount and points text from JSON, one at a
 * time through parse or a whole array through parseList, and is Serializable.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecord implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String orderNo;
	private double payMoney;
	private String jiFen;

	/**
	 * Returns an empty list for a null or empty array; an element whose read throws JSONException
	 * is logged and skipped, and the rest are still parsed.
	 */
	public static ArrayList parseList(JSONArray array){
		ArrayList results = new ArrayList();
		if(null==array || array.length()<=0){
			return results;
		}
		for(int i=0;i<array.length();i++){
			JSONObject entry = null;
			try {
				entry = (JSONObject)array.get(i);
				results.add(parse(entry));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return results;
	}
	
	public static OrderRecord parse(JSONObject json){
		OrderRecord record = new OrderRecord();
		record.setOrderNo(json.optString("OrderNo"));
		// optDouble gives NaN when PayMoney is missing or not numeric, so payMoney may be NaN.
		record.setPayMoney(json.optDouble("PayMoney"));
		record.setJiFen(json.optString("JiFen"));
		return record;
	}
	
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public double getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}
	public String getJiFen() {
		return jiFen;
	}
	public void setJiFen(String jiFen) {
		this.jiFen = jiFen;
	}
	
}
