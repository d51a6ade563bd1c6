/*
 * Extracts only resultStatus; memo and result are not read.
 */
package pay;

import android.text.TextUtils;

/**
 * Reads the answer of the Alipay pay call, "resultStatus={..};memo={..};result={..}". Call parse
 * before getResultStatus; a missing or malformed answer leaves the status null.
 */
public class PayResult {
	private String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parse() {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String key = "resultStatus={";
		int start = rawResult.indexOf(key);
		if (start < 0) {
			return;
		}
		start += key.length();
		int end = rawResult.indexOf("}", start);
		if (end >= 0) {
			// E.g. "resultStatus={42};memo={}" gives start just after "{" and end at the first
			// "}", so "42"; with no closing brace resultStatus stays null.
			resultStatus = rawResult.substring(start, end);
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
