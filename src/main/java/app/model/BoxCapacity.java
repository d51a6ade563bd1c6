/*
 * Pairs a box capacity id with its description; the JSON constructor reads both, while the empty
 * constructor leaves id 0 and description null.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 包厢容量信息
 */
public class BoxCapacity {
	public String capacityDesc;
	public int capacityId;

	public BoxCapacity() {
	}

	public BoxCapacity( JSONObject jo ) {
		this.capacityId = jo.optInt( "boxCapacityID" );
		this.capacityDesc = StringUtil.nullToEmpty( jo.optString( "boxCaptcityDesc" ) );
	}
}
