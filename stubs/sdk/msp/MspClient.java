package msp;

import android.content.Context;

import com.iflytek.speech.SpeechError;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek speech SDK's multimedia client. Nothing leaves the process: login and
 * logout only keep the session state, upload keeps the data in memory under its URI, download
 * answers the data kept under a URI, and search answers the lines of that data (read as UTF-8)
 * that contain the keyword. A URI never uploaded, or a search without a match, answers null.
 */
class MspClient {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Map<String, byte[]> store = new HashMap<String, byte[]>();
	private static String loggedInUser = null;

	/**
	 * Context, password and app key are ignored, and no SpeechError or IOException is ever raised,
	 * unlike the real SDK, whose login is checked by the iFlytek service and can fail.
	 */
	static synchronized void login(Context context, String userName, String password, String appKey)
			throws SpeechError, IOException {
		loggedInUser = userName != null ? userName : "";
	}

	static synchronized void logout() {
		loggedInUser = null;
	}

	byte[] upload(Context context, String dataType, byte[] data, String uri) {
		synchronized (MspClient.class) {
			store.put(uri, data.clone());
			return uri.getBytes(UTF8);
		}
	}

	byte[] download(Context context, String uri) {
		synchronized (MspClient.class) {
			byte[] data = store.get(uri);
			return data != null ? data.clone() : null;
		}
	}

	byte[] search(Context context, String uri, String keyword) {
		synchronized (MspClient.class) {
			byte[] data = store.get(uri);
			if (data == null) {
				return null;
			}
			StringBuilder found = new StringBuilder();
			for (String line : new String(data, UTF8).split("\n")) {
				if (line.contains(keyword)) {
					if (found.length() > 0) {
						found.append('\n');
					}
					found.append(line);
				}
			}
			return found.length() > 0 ? found.toString().getBytes(UTF8) : null;
		}
	}
}
