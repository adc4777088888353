// Stand-in for the Alipay payment SDK, a billing service that can't be reached here: no payment is
// made, so every order answers unpaid (resultStatus 6001, the user left the payment) unless a test's
// own call sets the status it answers.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String answerStatus = null;

	/**
	 * The activity is ignored here, whereas the SDK uses it to show its payment screen.
	 */
	public PayTask(Activity activity) {
	}

	/** Blocks like the SDK does, so callers run it off the main thread. */
	public String pay(String orderInfo, boolean showLoading) {
		if (answerStatus != null) {
			return "resultStatus={" + answerStatus + "};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	/** For tests only: the status the next payments answer; null answers unpaid again. */
	public static void setAnswerStatus(String status) {
		answerStatus = status;
	}
}
