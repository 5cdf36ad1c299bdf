/*
 * Reads the display metrics of the context's resources to give the screen width, the height, or a
 * width-by-height string.
 */
package com.valnenex.statistics.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	// 如 "1080x1920"
	public static String getScreenResolution(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Width comes first in the current orientation: a 1080 by 1920 screen gives "1080x1920" in
		// portrait and "1920x1080" in landscape.
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}
}
