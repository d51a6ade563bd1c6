package com.veldaza.android.util;

/**
 * App-wide settings and values kept for the running app: the city id and name the home page
 * loads, the cart key, how long a saved location stays valid, and the backend address.
 */
public class AppConfig {

	/** Id of the current city; null until the home page or the city picker sets it. */
	public static Integer cityId;

	/** Name of the current city. */
	public static String cityName;

	/** Cart key sent as "USID" with the cart calls. */
	public static String cartKey;

	/** Minutes a saved location stays valid. */
	public static final int LOCATION_VALID_MINUTES = 30;

	/** Base URL of the backend; relative paths are appended to it. */
	public static String baseUrl = System.getProperty("veldaza.baseUrl", "http://127.0.0.1:8686/");
}
