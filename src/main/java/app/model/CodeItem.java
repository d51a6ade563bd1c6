/*
 * Pairs a code item id with its description, read from codeItemID and codeItemDescription, or left
 * 0 and null by the empty constructor.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

/**
 * 编码记录
 */
public class CodeItem {
	public int codeId;
	public String description;

	public CodeItem() {
	}

	public CodeItem( JSONObject jo ) {
		this.description = StringUtil.nullToEmpty( jo.optString( "codeItemDescription" ) );
		this.codeId = jo.optInt( "codeItemID" );
	}
}
