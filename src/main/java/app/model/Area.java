/*
 * Holds a city area as an id and a name, built from JSON or set directly; toString returns the
 * name so list widgets show it.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class Area {
	public Integer areaId;
	public String areaName;

public Area(){
	
}
public Area(JSONObject json){
	areaId = json.optInt("areaID");
	areaName = StringUtil.clean(json.optString("areaName"));
	}

@Override
public String toString(){
		return areaName;//显示地址区域名称
	}

public Area(Integer areaId, String areaName) {
	this.areaId = areaId;
	this.areaName = areaName;
}

}
