/*
 * Forwards the blank check to the SDK-side StringHelper of the same name.
 */
package com.valnenex.mobile.utils;

public class StringHelper {
	// null、空串或只有空白字符时为 true
	public static boolean isBlank(String str) {
		return com.valnenex.sdk.net.utilss.StringHelper.isBlank(str);
	}
}
