/*
 * Every String helper here reduces to safeString, so they all behave the same; getString gives
 * null, which safeString then turns into "".
 */
package com.veldaza.android.util;

import org.json.JSONObject;

/**
 * Text read from the server's JSON: a missing value or the text "null" becomes "".
 */
public class StringUtil {

	public static String safeString(String s) {
		// Only the exact lowercase text "null" is mapped; "NULL" or " null" stay as they are.
		return s == null || "null".equals(s) ? "" : s;
	}

	public static String clean(String s) {
		return safeString(s);
	}

	public static String normalize(String s) {
		return safeString(s);
	}

	public static String nullToEmpty(String s) {
		return safeString(s);
	}

	public static String cleanValue(String s) {
		return safeString(s);
	}

	/** The value under key as text, or null when the key is missing or null. */
	public static String getString(JSONObject json, String key) {
		// isNull is true both for a missing key and for a JSON null value.
		return json.isNull(key) ? null : json.optString(key);
	}
}
