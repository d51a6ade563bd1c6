/*
 * Holds a user's favourite, point and remark counts; each becomes 0 when its key is absent.
 */
package app.model;

import org.json.JSONObject;

public class UserStats {
	public Integer favorite;
	public Integer point;
	public Integer remark;

public UserStats(){
	
}

public UserStats(JSONObject json){
	favorite = json.optInt("FAVORITE");
	point = json.optInt("POINT");
	remark = json.optInt("REMARK");
}
}
