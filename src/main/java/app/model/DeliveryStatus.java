/*
 * Carries one step of an order's delivery tracking, read from JSON.
 */
package app.model;

import org.json.JSONObject;

public class DeliveryStatus {
	/**
	 * 操作时间
	 */
	public String timeText;
	/**
	 * 状态
	 */
	public String statusText;
	/**
	 * 描述
	 */
	public String statusDesc;
	/**
	 * 配送员姓名
	 */
	public String sendName;
	/**
	 * 配送员联系电话
	 */
	public String sendTell;
	
	public DeliveryStatus(JSONObject json){
		// Unlike most models here, these strings are kept as optString returns them, without
		// StringUtil.clean, so a missing key gives an empty string.
		this.timeText = json.optString("TimeText");
		this.statusText = json.optString("StatusText");
		this.statusDesc = json.optString("StatusDesc");
		this.sendName = json.optString("SendName");
		this.sendTell = json.optString("SendTell");
	}
}
