/*
 * Maps one configuration entry from JSON into public fields, passing each text key through
 * StringUtil.clean and reading two flags.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class ConfigItem {
	public String name;
	public String alias;
	public String explain;
	public String dataType;
	public String icon;
	public Boolean disabled;
	public Boolean isUp;
	
public ConfigItem(JSONObject json){
	name = StringUtil.clean(json.optString("Name"));
	alias = StringUtil.clean(json.optString("Alias"));
	explain = StringUtil.clean(json.optString("Explain"));
	dataType = StringUtil.clean(json.optString("DataType"));
	icon = StringUtil.clean(json.optString("Icon"));
	// optBoolean returns false for a missing key, so after this constructor the two Boolean fields
	// are false rather than null.
	disabled = json.optBoolean("Disabled");
	isUp = json.optBoolean("IsUp");
}
}
