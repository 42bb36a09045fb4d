/*
 * Checks strings against two patterns compiled once; every check returns false for null instead of
 * throwing.
 */
package com.cn.bravatix.util;

import java.util.regex.Pattern;

/**
 * Empty checks and the account formats: an 11-digit mobile number starting with 1, or an e-mail
 * address.
 */
public class StringUtils {

	/**
	 * Exactly 11 digits with a leading 1: "12345678901" matches, while a 10- or 12-digit number
	 * does not.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isMobileNumber(String text) {
		return text != null && MOBILE.matcher(text).matches();
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isValidAccount(String text) {
		return isMobileNumber(text) || isEmail(text);
	}
}
