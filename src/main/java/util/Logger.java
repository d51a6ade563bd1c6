/*
 * Writes msg at debug level under the tag "msp".
 */
package util;

import android.util.Log;

/**
 * Debug log of the msp classes.
 */
public class Logger {
	public static void log(String msg) {
		Log.d("msp", msg);
	}
}
