/*
 * Reads JSON text into an instance of the given class with one shared Gson, and turns every parse
 * failure into null.
 */
package com.veldaza.android.activity;

import com.google.gson.Gson;

/**
 * Reads JSON text into a class with Gson; text that cannot be read gives null.
 */
public class JsonMapper {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> type) {
		try {
			return gson.fromJson(json, type);
		} catch (Exception e) {
			return null;
		}
	}
}
