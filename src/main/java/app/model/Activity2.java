/*
 * Builds one activity record from a JSON object; a missing key gives an empty title or icon and an
 * id of 0.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class Activity2 {
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 图标
	 */
	public String actIcon;
	/**
	 * 活动ID
	 */
	public int id;
	
	public Activity2(JSONObject json){
		this.title = StringUtil.clean(json.optString("Title"));
		this.actIcon = StringUtil.clean(json.optString("ActIcon"));
		this.id = json.optInt("ID");
	}
}
