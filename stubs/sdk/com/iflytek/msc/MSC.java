package com.iflytek.msc;

/**
 * Stand-in for the iFlytek speech SDK's native entry point: only the debug-log switch, kept in
 * debugLog.
 */
public class MSC {
	static volatile boolean debugLog;

	public static void DebugLog(boolean enabled) {
		debugLog = enabled;
	}
}
