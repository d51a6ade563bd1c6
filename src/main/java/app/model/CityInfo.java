/*
 * Parses a city from JSON and orders cities by city code, ignoring case, so a sorted list runs
 * alphabetically by code.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class CityInfo implements Comparable {
	/** 城市编码. */
	public String cityCode;
	/** 中心位置. */
	public String centerPoint;
	/** 城市名称. */
	public String cityName;
	/** 城市编号. */
	public int cityId;
	/** 是否默认城市. */
	public Boolean isDefault;
	/** 是否开放. */
	public Boolean open;

	public CityInfo() {
	}

	public CityInfo( JSONObject jo ) {
		this.cityName = StringUtil.nullToEmpty( jo.optString( "CityName" ) );
		this.cityId = jo.optInt( "CityID" );
		this.centerPoint = jo.optString( "CenterPoint" );

		this.open = jo.optBoolean( "IsOpen" );

		// Upper-cased here, and compareTo upper-cases again, which also covers objects filled by
		// hand; codes "ab" and "CD" compare as "AB" against "CD", giving a negative result.
		this.cityCode = StringUtil.nullToEmpty( jo.optString( "CityCode" ) ).toUpperCase();
		this.isDefault = jo.optBoolean( "IsDefault" );
	}

	@Override
	public int compareTo( Object another ) {
		return this.cityCode.toUpperCase().compareTo( ((CityInfo)another).cityCode.toUpperCase() );
	}
}
