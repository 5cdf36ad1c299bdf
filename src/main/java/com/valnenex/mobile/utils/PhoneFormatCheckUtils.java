/*
 * Validates a phone string as a mainland mobile number: the whole input must be exactly eleven
 * digits with a leading 1.
 */
package com.valnenex.mobile.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PhoneFormatCheckUtils {

	public static boolean isPhoneLegal(String phone)
			throws PatternSyntaxException {
		return isChinaPhoneLegal(phone);
	}

	/**
	 * 大陆手机号码：1开头的11位数字
	 */
	public static boolean isChinaPhoneLegal(String str)
			throws PatternSyntaxException {
		// The anchors and matches() reject extra text, so 1380013800x fails.
		String regExp = "^1\\d{10}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(str);
		return m.matches();
	}

}
