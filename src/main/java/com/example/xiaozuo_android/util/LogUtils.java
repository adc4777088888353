/*
 * Thin wrappers over android.util.Log at info, debug and error level. Joining the message onto an
 * empty string turns a null message into the text null.
 */
package com.example.xiaozuo_android.util;

import android.util.Log;

/**
 * 日志工具。没有指定 tag 时使用 "xiaozuo"
 */
public final class LogUtils {

	private static final String TAG = "xiaozuo";

	private LogUtils() {
	}

	public static void log(String msg) {
		Log.i(TAG, "" + msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, "" + msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, "" + msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, "" + msg);
	}
}
