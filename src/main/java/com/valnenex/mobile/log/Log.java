package com.valnenex.mobile.log;

/**
 * The SDK's log facade over android.util.Log. d and i are written only while debug is on
 * (DywSDK.onAppCreate turns it off); e is always written. The one-argument forms use the tag
 * "valnenex".
 */
public class Log {
	private static final String TAG = "valnenex";
	private static boolean debug = true;

	public static void isDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void d(String tag, String msg) {
		if (debug) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (debug) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, msg, tr);
	}
}
