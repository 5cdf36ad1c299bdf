/*
 * Shows short toasts by posting them to a handler on the main looper, so callers on worker threads
 * can use them.
 */
package com.valnenex.statistics.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whatever thread asks.
 */
public class ToastUtils {
	/**
	 * Bound to the main looper once, at class load, so every posted toast runs on the UI thread.
	 */
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	public static void toastShow(final Context context, final String msg) {
		MAIN_HANDLER.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The string is resolved on the calling thread before posting, so an unknown resId throws here
	 * rather than on the main thread.
	 */
	public static void toastShow(Context context, int resId) {
		toastShow(context, context.getString(resId));
	}
}
