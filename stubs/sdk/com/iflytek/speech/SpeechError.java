package com.iflytek.speech;

/**
 * Stand-in for the iFlytek speech SDK's error: an error code and its category (the callers pass
 * 30000), or the exception that caused it.
 */
public class SpeechError extends Exception {
	private final int errorCode;
	private final int errorType;

	public SpeechError(int errorCode, int errorType) {
		super("error " + errorCode + " (" + errorType + ")");
		this.errorCode = errorCode;
		this.errorType = errorType;
	}

	public SpeechError(Exception cause) {
		super(cause);
		this.errorCode = -1;
		this.errorType = 0;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
