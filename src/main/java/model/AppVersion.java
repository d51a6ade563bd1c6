/*
 * Plain fields with no logic; their names must match the keys of the server's JSON.
 */
package model;

/**
 * The update the server offers, read by Gson from the version check.
 */
public class AppVersion {
	public String versionName;
	public String updateMessage;
	public String downloadUrl;
}
