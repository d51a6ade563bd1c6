package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment call (billing). No payment is ever made: pay answers
 * unpaid, the result of a user who cancelled (resultStatus 6001), in the SDK's
 * resultStatus={..};memo={..};result={..} form. Only a test's own call to setAnswerForTests may
 * set another answer.
 */
public class PayTask {
	private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";
	private static volatile String answer = UNPAID;

	/**
	 * The activity is ignored here; the Alipay SDK uses it to show its own payment screen.
	 */
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return answer;
	}

	/**
	 * For tests only: the answer later pay calls return, e.g.
	 * "resultStatus={9000};memo={};result={...}". Null restores the unpaid answer.
	 */
	public static void setAnswerForTests(String result) {
		answer = result != null ? result : UNPAID;
	}
}
