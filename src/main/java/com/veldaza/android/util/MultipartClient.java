/*
 * Builds a multipart/form-data POST on HttpURLConnection: each map entry becomes a text part, the
 * single file part follows with its field name, file name and content type, and a closing boundary
 * ends the body. postForAnswer does the work and gives the body text only on HTTP 200; post turns
 * that into a boolean. The connection is disconnected in every case, also when writing throws.
 */
package com.veldaza.android.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Uploads text fields and one file as multipart/form-data. A relative path is resolved against
 * the app's base URL; an absolute URL goes through ApiClient.url, which points the app's own hosts
 * at the same backend.
 */
public class MultipartClient {

	/**
	 * True when the server answers HTTP 200.
	 */
	public static boolean post(String url, Map<String, String> params, FormFilePart part)
			throws Exception {
		// Any status other than 200 gives false; exceptions from the upload reach the caller.
		return postForAnswer(url, params, part) != null;
	}

	/**
	 * The answer text when the server answers HTTP 200, else null.
	 */
	public static String postForAnswer(String url, Map<String, String> params, FormFilePart part)
			throws Exception {
		// Only these two prefixes count as absolute, so e.g. "api/list" becomes AppConfig.baseUrl
		// + "api/list", which needs baseUrl to end with "/".
		String target = url.startsWith("http://") || url.startsWith("https://")
				? ApiClient.url(url) : AppConfig.baseUrl + url;
		// The timestamp makes the boundary differ per call; it must not occur inside any part's
		// content.
		String boundary = "----FormBoundary" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// Everything written from here on is the request body.
			OutputStream out = conn.getOutputStream();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Each text part is a boundary line, a Content-Disposition with the field name, a
				// blank line, then the value and CRLF.
				out.write(("--" + boundary + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
						+ entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"" + part.getFieldName()
					+ "\"; filename=\"" + part.getFileName() + "\"\r\n"
					+ "Content-Type: " + part.getContentType() + "\r\n\r\n").getBytes("UTF-8"));
			// A file part carries an open stream (closed here once sent); a byte part carries bytes.
			InputStream in = part.getStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				in.close();
			} else if (part.getBytes() != null) {
				out.write(part.getBytes());
			}
			// The leading CRLF ends the file content, and the trailing "--" marks the last
			// boundary.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			// getResponseCode waits for the server's answer to the body just closed.
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? ApiClient.readBody(conn.getInputStream()) : null;
		} finally {
			conn.disconnect();
		}
	}
}
