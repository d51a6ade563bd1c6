/*
 * Pairs a box type id with its description, read from boxTypeID and boxTypeDesc, or left 0 and
 * null by the empty constructor.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 包厢类型
 */
public class BoxType {
	public String typeDesc;
	public int typeId;

	public BoxType() {
	}

	public BoxType( JSONObject jo ) {
		this.typeDesc = StringUtil.nullToEmpty( jo.optString( "boxTypeDesc" ) );
		this.typeId = jo.optInt( "boxTypeID" );
	}
}
