/*
 * Describes one client release as read from JSON: type, numeric version, download URL,
 * description, and the names and times of its creation and updates.
 */
package app.model;

import org.json.JSONObject;

import com.veldaza.android.util.StringUtil;

public class ClientVersion {
	public String description;
	public String type;
	public double version;
	public String createTime;
	public String creator;
	public String downloadUrl;
	public String lastUpdateTime;
	public String lastUpdater;
	public String updateTime;
	public int versionId;

	public ClientVersion() {
	}

	public ClientVersion( JSONObject jo ) {
		this.description = StringUtil.nullToEmpty( jo.optString( "clientDescription" ) );
		this.type = StringUtil.nullToEmpty( jo.optString( "clientType" ) );
		// optDouble returns NaN when clientVersion is absent or not numeric, and NaN compares
		// false with every number, so no greater-than or less-than check against it passes.
		this.version = jo.optDouble( "clientVersion" );
		this.createTime = StringUtil.nullToEmpty( jo.optString( "createTime" ) );
		this.creator = StringUtil.nullToEmpty( jo.optString( "creator" ) );
		this.downloadUrl = StringUtil.nullToEmpty( jo.optString( "downloadURL" ) );
		this.lastUpdateTime = StringUtil.nullToEmpty( jo.optString( "lastUpdateTime" ) );
		this.lastUpdater = StringUtil.nullToEmpty( jo.optString( "lastUpdater" ) );
		this.updateTime = StringUtil.nullToEmpty( jo.optString( "updateTime" ) );
		// Stays 0 when versionID is missing.
		this.versionId = jo.optInt( "versionID" );
	}
}
