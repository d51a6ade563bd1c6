/*
 * Reads a category's name, type id and status from JSON; absent numeric keys become 0 through
 * optInt.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 分类信息
 */
public class CategoryInfo {
	public String name;
	public int status;
	public int typeId;

	public CategoryInfo( JSONObject jo ) {
		this.name = StringUtil.nullToEmpty( jo.optString( "name" ) );
		this.typeId = jo.optInt( "typeID" );
		this.status = jo.optInt( "status" );
	}

}
