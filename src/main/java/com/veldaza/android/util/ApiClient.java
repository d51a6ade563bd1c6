/*
 * Every call runs url, then escape, then one HttpURLConnection in requestBody, and send turns the
 * JSON answer into an ApiModels.ApiResponse. The many public request names are aliases of send,
 * told apart only by whether a Map is passed. The only shared state is the Gson instance and
 * AppConfig.baseUrl, which is read on each call, so changing baseUrl redirects later requests.
 * Calls block on the network and throw on any failure, so callers run them off the UI thread.
 */
package com.veldaza.android.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.veldaza.android.activity.ApiModels;

/**
 * Talks to the backend over HTTP. A relative path is appended to AppConfig.baseUrl; the forms
 * without parameters send a GET, the forms with a Map send the map as a UTF-8 form POST. The
 * answer {"Status":..., "Message":..., "Data":...} is read into one ApiResponse whose
 * status, message and data are the name, value and extra of KeyValue.
 */
public class ApiClient {

	public static Gson gson = new Gson();

	/**
	 * The same Gson object as gson, under a second name.
	 */
	public static Gson jsonParser = gson;

	/** Hosts of the map services and of the app's own backend; these go to AppConfig.baseUrl. */
	private static final String[] BACKEND_HOSTS = { "api.map.baidu.com", "maps.google.com",
			"www.google.com", "ditu.google.com", "api.takeout.example", "api.store.example",
			"api.shop.example", "m.shop.example", "m.example-city.example" };

	/**
	 * The address a path or URL is fetched from: a relative path is appended to
	 * AppConfig.baseUrl, an absolute URL on one of BACKEND_HOSTS keeps its path and query under
	 * AppConfig.baseUrl, any other URL is returned as given.
	 */
	public static String url(String url) {
		// A relative path such as "api/AppTicket/GoodsList" is appended unchanged, so baseUrl must
		// end with a slash.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return AppConfig.baseUrl + url;
		}
		// The host runs from after "//" up to the first '/' or '?', or to the end of the string.
		int hostStart = url.indexOf("//") + 2;
		int hostEnd = hostStart;
		while (hostEnd < url.length() && url.charAt(hostEnd) != '/' && url.charAt(hostEnd) != '?') {
			hostEnd++;
		}
		String host = url.substring(hostStart, hostEnd).replaceFirst(":\\d+$", "");
		for (String backendHost : BACKEND_HOSTS) {
			// Matching ignores case but must cover the whole host, so a subdomain of a listed host
			// is not matched.
			if (backendHost.equalsIgnoreCase(host)) {
				String rest = url.substring(hostEnd);
				return AppConfig.baseUrl + (rest.startsWith("/") ? rest.substring(1) : rest);
			}
		}
		// URLs on any other host are fetched directly.
		return url;
	}

	/** Escapes spaces and non-ASCII characters as UTF-8 bytes, as Android's HttpURLConnection does. */
	private static String escape(String url) throws Exception {
		StringBuilder escaped = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			// Java bytes are signed, so every UTF-8 byte of a non-ASCII character is negative and
			// falls into this branch: é, bytes C3 A9, becomes %C3%A9.
			if (b <= 0x20 || b == 0x7f) {
				escaped.append('%').append(String.format("%02X", b & 0xff));
			} else {
				// Printable ASCII, including '%', passes through as is, so an already escaped URL
				// is not escaped twice.
				escaped.append((char) b);
			}
		}
		return escaped.toString();
	}

	/** The raw answer text; a GET when params is null, else a form POST of params. */
	public static String requestBody(String path, Map params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(escape(url(path))).openConnection();
		try {
			// A null map means GET; an empty map still makes a POST with an empty body.
			if (params != null) {
				StringBuilder form = new StringBuilder();
				for (Object key : params.keySet()) {
					if (form.length() > 0) {
						form.append('&');
					}
					// Key and value are each URL-encoded; a null value becomes the text "null"
					// through String.valueOf, and pairs follow the map's own iteration order.
					form.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
				}
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// For an HTTP error status getInputStream throws, so the caller gets an exception
			// rather than the error body.
			return readBody(conn.getInputStream());
		} finally {
			// Runs both after the body is read and on failure.
			conn.disconnect();
		}
	}

	/** Reads an answer to its end as UTF-8 text and closes it. */
	static String readBody(InputStream in) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		// Stops at the end of the stream, when read returns -1.
		while ((read = in.read(buffer)) > 0) {
			body.write(buffer, 0, read);
		}
		in.close();
		return new String(body.toByteArray(), "UTF-8");
	}

	private static ApiModels.ApiResponse send(String path, Map params) throws Exception {
		// An answer that is not a JSON object throws here.
		JSONObject json = new JSONObject(requestBody(path, params));
		ApiModels.ApiResponse response = new ApiModels.ApiResponse();
		// optString gives an empty string for a missing Status or Message, so a later status check
		// fails rather than throwing.
		response.setName(json.optString("Status"));
		response.setValue(json.optString("Message"));
		Object data = json.opt("Data");
		// A JSON null Data becomes Java null, so callers can test the data against null.
		response.setExtra(data == JSONObject.NULL ? null : data);
		return response;
	}

	/**
	 * All request names from here on only forward to send: those taking a Map POST it, those
	 * without GET, so get(path, params) also POSTs when params is not null.
	 */
	public static ApiModels.ApiResponse request(String path) throws Exception {
		return send(path, null);
	}

	public static ApiModels.ApiResponse request(String path, Map params) throws Exception {
		return send(path, params);
	}

	public static ApiModels.ApiResponse get(String path) throws Exception {
		return send(path, null);
	}

	public static ApiModels.ApiResponse get(String path, Map params) throws Exception {
		return send(path, params);
	}

	public static ApiModels.ApiResponse post(String path, Map params) throws Exception {
		return send(path, params);
	}

	public static ApiModels.ApiResponse getModel(String path) throws Exception {
		return send(path, null);
	}

	public static ApiModels.ApiResponse postModel(String path, Map params) throws Exception {
		return send(path, params);
	}

	public static ApiModels.ApiResponse requestWithParams(String path, Map params) throws Exception {
		return send(path, params);
	}

	public static ApiModels.ApiResponse requestAction(String path) throws Exception {
		return send(path, null);
	}

	public static ApiModels.ApiResponse requestPath(String path) throws Exception {
		return send(path, null);
	}

	public static ApiModels.ApiResponse requestText(String path) throws Exception {
		return send(path, null);
	}

	public static ApiModels.ApiResponse requestUrl(String path) throws Exception {
		return send(path, null);
	}

	/** GETs an absolute URL and returns the answer as it is. */
	public static JSONObject fetchJson(String url) throws Exception {
		// The URL still passes through url, so an address on one of BACKEND_HOSTS is fetched from
		// baseUrl.
		return new JSONObject(requestBody(url, null));
	}
}
