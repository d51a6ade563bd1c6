/*
 * Reads a banner's image URL, link URL and title from the JSON keys titleimg, gotourl and title.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class Banner {
	
	public String imageUrl;
	public String linkUrl;
	public String title;
	
	public Banner(JSONObject json){
		this.imageUrl = StringUtil.clean(json.optString("titleimg"));
		this.linkUrl = StringUtil.clean(json.optString("gotourl"));
		this.title = StringUtil.clean(json.optString("title"));
	}
	
}
