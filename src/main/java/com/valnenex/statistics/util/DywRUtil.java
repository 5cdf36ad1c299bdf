package com.valnenex.statistics.util;

import android.content.Context;

/**
 * Resource ids looked up by name in the host package at run time (0 when not found).
 */
public class DywRUtil {

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	// 返回字符串资源的 id，不是文字
	public static int getString(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
