/*
 * Static helpers over one SharedPreferences file: typed getters and setters by key, a helper that
 * stores a CoinInfo's getRet value under a fixed key, and a lookup of the app's label. Writes use
 * apply, so later reads see the value at once while the disk write finishes in the background.
 */
package com.valnenex.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.valnenex.sdk.net.model.CoinInfo;

/**
 * The SDK's key/value store (prefs file "deyiwansdk.xml", shared with SDKControl's long values).
 * A missing String reads as "", a missing int as 0 and a missing boolean as false.
 */
public class ImageUtils {
	private static final String PREFS_NAME = "deyiwansdk.xml";

	private static SharedPreferences prefs(Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		return context.getSharedPreferences(PREFS_NAME, 0);
	}

	public static String getStringKeyForValue(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static int getIntKeyForValue(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static boolean getStringKeyForBoolValue(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void setSharePreferences(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static void setSharePreferences(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static void setSharePreferences(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	// 保存游戏币信息
	public static void setCoinInfoToSharePreferences(Context context, CoinInfo coinInfo) {
		// Only the getRet value is kept; it is stored as a String under "valnenex_coininfo_ret".
		setSharePreferences(context, "valnenex_coininfo_ret", coinInfo.getRet());
	}

	// 应用名称
	public static String getApplicationName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		// getApplicationLabel returns a CharSequence, and String.valueOf turns it into a String.
		return String.valueOf(packageManager.getApplicationLabel(applicationInfo));
	}
}
