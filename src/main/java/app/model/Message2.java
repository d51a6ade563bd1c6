/*
 * Represents one inbox message read from JSON; the read flag starts from IsRead and can be changed
 * later through setRead.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class Message2 {
	public int id;
	public String title;
	public String content;
	public String addTime;
	public String author;
	public boolean read;
	
public Message2(JSONObject json){
	id = json.optInt("ID");
	title = StringUtil.clean(json.optString("Title"));
	content = StringUtil.clean(json.optString("MsgContent"));
	addTime = StringUtil.clean(json.optString("AddTime"));
	author = StringUtil.clean(json.optString("MsgAuthor"));
	// A missing IsRead key counts as unread, since optBoolean returns false.
	read = json.optBoolean("IsRead");
}

public boolean isRead() {
	return read;
}

public void setRead(boolean read) {
	this.read = read;
}
}
